package com.weldaza.fma.core.domain.interactor

import android.content.Context

/** The installed build's version code. */
class GetAppInternalVersion(private val context: Context) {
    @Suppress("DEPRECATION")
    operator fun invoke(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}

/** The installed build's version name, "" when the build has none. */
class GetAppVersionNumber(private val context: Context) {
    operator fun invoke(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

/*
 * Holds the IO dispatcher to inject; a different one can be passed through the constructor.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider(val io: CoroutineDispatcher = Dispatchers.IO)

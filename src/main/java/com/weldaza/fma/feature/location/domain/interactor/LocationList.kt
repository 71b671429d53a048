package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.Location2

typealias LocationList = List<Location2>

/*
 * Gives List<Location> the shorter name LocationList; the two types are interchangeable.
 */
package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.Location

typealias LocationList = List<Location>

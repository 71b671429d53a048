package com.weldaza.fma.di

import org.koin.dsl.module

val dataModule = module {
}

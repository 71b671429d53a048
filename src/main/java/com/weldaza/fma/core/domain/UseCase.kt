package com.weldaza.fma.core.domain

import kotlinx.coroutines.flow.Flow

/** A one-shot use case. */
interface UseCase<in P, out R> {
    suspend operator fun invoke(param: P? = null): R
}

/** A use case whose answer is a stream. */
interface FlowUseCase<in P, out R> {
    operator fun invoke(param: P? = null): Flow<R>
}

/** A plain, non-suspending call. */
interface SynchronousUseCase<in P, out R> {
    operator fun invoke(param: P): R
}

package util

/**
 * The receiver is unused; every owner gets whatever ViewStateCopier.getInstance() returns.
 */
fun ViewStateCopierOwner.instance(): ViewStateCopier = ViewStateCopier.getInstance()

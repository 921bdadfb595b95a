package resolving

/** Resolves the expressions of a layout tree; the walk only hands it on to each item. */
interface Resolver

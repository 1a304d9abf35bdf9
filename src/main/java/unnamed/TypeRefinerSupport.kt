package unnamed

/**
 * What a module's type refiner supports (the value behind the "KotlinTypeRefiner" capability).
 */
interface TypeRefinerSupport

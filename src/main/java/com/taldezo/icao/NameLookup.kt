package com.taldezo.icao

/**
 * The operator allows lookup[name] syntax and returns null for unknown names.
 */
@SinceKotlin("1.1")
interface NameLookup : MatchGroupCollection {

    /**
     * Returns the [MatchGroup] for the given [name], or `null` if there is none.
     *
     * @param name The name to look up.
     */
    operator fun get(name: String): MatchGroup?

}

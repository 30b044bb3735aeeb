/*
 * Predicate asking the captured fragment whether the given string names a temporary participant.
 */
package de.cyverix.app.map.fragments

internal class GoogleMapsFragmentOnDestroyViewClosure1x3(private val fragment: GoogleMapsFragment) :
    (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return fragment.isTemporaryParticipant(it)
    }
}

/* Replacement server (test code): the paths of one part of the app. */
package replacement;

class CleverpartyApi {
    static void register(final ReplacementServer s) {
    }
}

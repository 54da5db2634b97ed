/* Replacement server (test code): the paths of one part of the app. */
package replacement;

class CleverpartyHomeApi {
    static void register(final ReplacementServer s) {
    }
}

/* Replacement server (test code): what the meeting screens need beyond MeetingApi: the meeting's SIP server. */
package replacement;

class MeetingScreensApi {
    static void register(final ReplacementServer s) {
        MeetingSipServer.start(s.store);
    }
}

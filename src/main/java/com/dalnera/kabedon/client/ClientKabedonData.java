package com.dalnera.kabedon.client;

/**
 * Holds the active Kabedon session data sent from the server.
 * Used by client-side event handlers to apply arm poses, inputs, and rendering.
 */
public class ClientKabedonData {
    private final int actorEntityId;
    private final int targetEntityId;
    private final boolean hasRose;
    private final long startTimeMs;

    public ClientKabedonData(int actorEntityId, int targetEntityId, boolean hasRose) {
        this.actorEntityId = actorEntityId;
        this.targetEntityId = targetEntityId;
        this.hasRose = hasRose;
        // Stamped with the client's wall clock when the sync packet is handled, not the server's
        // start time, so two clients can disagree on when the session began.
        this.startTimeMs = System.currentTimeMillis();
    }

    public int getActorEntityId() {
        return actorEntityId;
    }

    public int getTargetEntityId() {
        return targetEntityId;
    }

    public boolean hasRose() {
        return hasRose;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }
}

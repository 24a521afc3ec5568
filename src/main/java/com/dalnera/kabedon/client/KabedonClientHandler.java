/*
 * Keeps the client's record of active sessions in two maps, one keyed by actor entity id and one
 * by target entity id, with both entries pointing to the same data object. It also switches the
 * local player's camera to third-person back while they are in a session. handleSyncPacket is the
 * only method here that writes; the rest are lookups for the render, input and tick handlers, and
 * the getters hand out the live maps.
 */
package com.dalnera.kabedon.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side handler for Kabedon session state.
 * Processes SyncKabedonPacket and manages camera state.
 */
public class KabedonClientHandler {

    // Active Kabedon sessions: actor entityId → session data
    private static final Map<Integer, ClientKabedonData> ACTOR_SESSIONS = new ConcurrentHashMap<>();
    // Target entityId → session data (reverse lookup)
    private static final Map<Integer, ClientKabedonData> TARGET_SESSIONS = new ConcurrentHashMap<>();

    /**
     * Camera type in use before the local player's first session started; null means nothing is
     * saved, so a repeated start packet keeps the first saved value and an end packet restores it
     * only once.
     */
    private static CameraType previousCameraType = null;

    /**
     * With active true, both map entries are put, replacing any earlier entry under the same id;
     * with false, both are removed. For example, actor 12 and target 40 make isActor(12) and
     * isTarget(40) true until an end packet for 12 and 40 arrives.
     */
    public static void handleSyncPacket(int actorId, int targetId, boolean active, boolean hasRose) {
        Minecraft mc = Minecraft.m_91087_();
        Player localPlayer = mc.f_91074_;

        if (active) {
            ClientKabedonData data = new ClientKabedonData(actorId, targetId, hasRose);
            ACTOR_SESSIONS.put(actorId, data);
            TARGET_SESSIONS.put(targetId, data);

            // Enforce third-person camera for both actor and target
            if (localPlayer != null && (localPlayer.m_19879_() == actorId || localPlayer.m_19879_() == targetId)) {
                if (previousCameraType == null) {
                    previousCameraType = mc.f_91066_.m_92176_();
                }
                mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
            }
        } else {
            // Removal uses only the ids in this call, so an end must name the same actor and
            // target pair as the start.
            ACTOR_SESSIONS.remove(actorId);
            TARGET_SESSIONS.remove(targetId);

            // Restore previous camera type
            if (localPlayer != null && (localPlayer.m_19879_() == actorId || localPlayer.m_19879_() == targetId)) {
                if (previousCameraType != null) {
                    mc.f_91066_.m_92157_(previousCameraType);
                    previousCameraType = null;
                }
            }
        }
    }

    public static boolean isActor(int entityId) {
        return ACTOR_SESSIONS.containsKey(entityId);
    }

    public static boolean isTarget(int entityId) {
        return TARGET_SESSIONS.containsKey(entityId);
    }

    public static ClientKabedonData getSessionForActor(int entityId) {
        return ACTOR_SESSIONS.get(entityId);
    }

    public static ClientKabedonData getSessionForTarget(int entityId) {
        return TARGET_SESSIONS.get(entityId);
    }

    public static Map<Integer, ClientKabedonData> getAllActorSessions() {
        return ACTOR_SESSIONS;
    }

    /**
     * Returns the live map, not a copy; ConcurrentHashMap iterators do not throw if entries are
     * removed while a caller is looping.
     */
    public static Map<Integer, ClientKabedonData> getAllTargetSessions() {
        return TARGET_SESSIONS;
    }
}

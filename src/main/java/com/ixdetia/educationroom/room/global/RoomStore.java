/*
 * Keeps the room's membership in one shared instance: two insertion-ordered maps from user id to
 * UserInfo, one for all users and one for users on the mic. Every method is synchronized on the
 * instance, and the list getters return copies that stay fixed while the maps change.
 * getHeadImageUrl picks the avatar to load, from a given value or from the stored user.
 */
package com.ixdetia.educationroom.room.global;

import android.text.TextUtils;

import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of the room as the socket reported them: everybody in the room, and the users on
 * the mic (connected), each keyed by user id.
 */
public class RoomStore {

    private static RoomStore sInstance;
    /**
     * LinkedHashMap keeps join order for the lists. Adding an id again replaces the user but keeps
     * its old position.
     */
    private final Map<String, UserInfo> users = new LinkedHashMap<>();
    private final Map<String, UserInfo> connectedUsers = new LinkedHashMap<>();

    private RoomStore() {
    }

    public static synchronized RoomStore getInstance() {
        if (sInstance == null) {
            sInstance = new RoomStore();
        }
        return sInstance;
    }

    public synchronized UserInfo findUserById(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized UserInfo findConnectedUserById(String userId) {
        return userId == null ? null : connectedUsers.get(userId);
    }

    public synchronized void addUser(UserInfo user) {
        // Users without an id are dropped silently, because the id is the key.
        if (user != null && user.getId() != null) {
            users.put(user.getId(), user);
        }
    }

    public synchronized void removeUser(String userId) {
        // Removing a user from users leaves connectedUsers untouched, so a user on the mic needs
        // removeConnectedUser as well.
        users.remove(userId);
    }

    public synchronized void addConnectedUser(UserInfo user) {
        if (user != null && user.getId() != null) {
            connectedUsers.put(user.getId(), user);
        }
    }

    public synchronized void removeConnectedUser(String userId) {
        connectedUsers.remove(userId);
    }

    public synchronized List<UserInfo> getUsers() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<UserInfo> getConnectedUsers() {
        return new ArrayList<>(connectedUsers.values());
    }

    public synchronized void clearUsers() {
        users.clear();
    }

    public synchronized void clearConnectedUsers() {
        connectedUsers.clear();
    }

    /**
     * The avatar URL to load for a user: the given avatar, else the stored user's avatar; null
     * when there is none (the caller shows its placeholder).
     */
    public synchronized String getHeadImageUrl(long userId, String avatar) {
        // A real avatar wins. "empty_avatar" counts as no avatar, the same as null or empty.
        if (!TextUtils.isEmpty(avatar) && !Constant.EMPTY_AVATAR.equals(avatar)) {
            return avatar;
        }
        // The numeric id becomes the string key, so 42 looks up "42".
        UserInfo user = users.get(String.valueOf(userId));
        if (user != null && !TextUtils.isEmpty(user.getAvatar()) && !Constant.EMPTY_AVATAR.equals(user.getAvatar())) {
            return user.getAvatar();
        }
        return null;
    }
}

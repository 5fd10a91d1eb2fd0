// Stand-in for Rong IM's user cache (io.rong.imkit.userInfoCache.RongUserInfoManager): the users' names
// and portraits known on this device, asked from the app's user info provider.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private RongIM.UserInfoProvider provider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cached user, else what the app's provider answers. The provider is asked once for each
     * user; one that answers null later hands the user in with RongIM.refreshUserInfoCache.
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo user = cache.get(userId);
        if (user == null && provider != null && asked.add(userId)) {
            user = provider.getUserInfo(userId);
            if (user != null) {
                cache.put(userId, user);
            }
        }
        return user;
    }

    public void setUserInfo(UserInfo user) {
        cache.put(user.getUserId(), user);
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        this.provider = provider;
        asked.clear();
    }

    public void clear() {
        cache.clear();
        asked.clear();
    }
}

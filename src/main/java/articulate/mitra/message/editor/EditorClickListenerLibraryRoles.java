package articulate.mitra.message.editor;

import android.util.LruCache;

import java.util.Set;

/**
 * Library code R8 inlined into EditorClickListener's greeting refresh (kind 1): Picasso's
 * invalidate(Uri), which drops the memory-cache entries of one URI (LruCache.clearKeyUri), and
 * RequestCreator.memoryPolicy(NO_CACHE, NO_STORE) / networkPolicy(NO_CACHE, NO_STORE), written
 * against the library's private fields. The refresh now calls those public methods of the served
 * Picasso, so this copy stays out of the build (see README).
 */
final class EditorClickListenerLibraryRoles {

    static void invalidate(Object picasso, String imagePath, android.net.Uri uri) {
                String uriKey = uri.toString();
                b_2 memoryCache = picasso.cache;
                // Removes every memory-cache entry whose key is this URI followed by a newline.
                for (String key : (Set<String>) ((LruCache) memoryCache.a).snapshot().keySet()) {
                    // The newline check spares other URIs that merely start with this one: for
                    // ".../a.png", a key for ".../a.png?v=2" followed by a newline is kept. Every
                    // key that does match is removed, so all cached variants of this URI go, not
                    // just one.
                    if (key.startsWith(uriKey) && key.length() > uriKey.length()
                            && key.charAt(uriKey.length()) == '\n') {
                        ((LruCache) memoryCache.a).remove(key);
                    }
                }
    }

    static void noCachePolicies(Object request) {
        int[] memoryPolicies = {2};
        // The compound assignment first ORs flag 1 into the request's own field. The extra policy
        // is then ORed on top and the result written back.
        int memoryPolicy = request.memoryPolicy |= 1;
        int extraMemoryPolicy = memoryPolicies[0];
        // With the fixed value 2 in the array, this guard never throws; it only matters if the
        // array contents change.
        if (extraMemoryPolicy == 0) {
            throw new IllegalArgumentException("Memory policy cannot be null.");
        }
        request.memoryPolicy = memoryPolicy | y_2.c(extraMemoryPolicy);
        int[] networkPolicies = {2};
        int networkPolicy = request.networkPolicy |= 1;
        int extraNetworkPolicy = networkPolicies[0];
        // Same guard as for the memory policy; with the value 2 it never throws.
        if (extraNetworkPolicy == 0) {
            throw new IllegalArgumentException("Network policy cannot be null.");
        }
        request.networkPolicy = y_2.d(extraNetworkPolicy) | networkPolicy;
    }
}

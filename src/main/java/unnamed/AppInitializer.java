/*
 * Creates startup components named in a metadata bundle and caches each result by class.
 * discoverAndInitialize collects the bundle keys whose value equals the androidx_startup string
 * resource and keeps the classes that implement Initializer. It then runs doInitialize on every
 * discovered class. doInitialize builds an Initializer with its no-arg constructor and first
 * initializes each listed dependency that is not cached yet. It then calls create with the
 * application context and stores the result. A shared in-progress set, passed down the recursion,
 * detects dependency cycles.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the Initializer classes listed in a metadata bundle. Each dependency is created
 * first, and every result is cached by class.
 */
public final class AppInitializer {
    /**
     * Guards only the first creation of the shared instance in getInstance.
     */
    public static final Object LOCK = new Object();

    /**
     * Grows across calls and is never cleared, so a later discoverAndInitialize call walks earlier
     * classes again; their cached results stop them being created twice.
     */
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;
    public final Context context;

    public static volatile AppInitializer instance = null;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Double-checked: the volatile field makes the instance built inside the lock visible to
     * callers that skip the lock. Only the first caller's context is used; later contexts are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.context.getString(androidx.startup.R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set is shared by every top-level doInitialize call below.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> clazz = Class.forName(str);
                        // Classes that do not implement Initializer are skipped without
                        // error. A class that cannot be found aborts discovery with
                        // StartupException.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            this.discoveredClasses.add(clazz);
                        }
                    }
                }
                Iterator it = this.discoveredClasses.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object doInitialize(Class cls, HashSet hashSet) {
        Object objectCreate;
        boolean ta = androidx.tracing.Trace.isEnabled();
        try {
            if (ta) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example: A lists B and B lists A. A enters the set, then B enters, then B's
            // dependency loop calls doInitialize(A), which finds A here and throws; B's catch and
            // then A's catch each wrap it in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (this.initializedComponents.containsKey(cls)) {
                objectCreate = this.initializedComponents.get(cls);
            } else {
                hashSet.add(cls);
                try {
                    Initializer componentInitializer = ( Initializer) cls.getDeclaredConstructor().newInstance();
                    List listDependencies = componentInitializer.dependencies();
                    if (!listDependencies.isEmpty()) {
                        for (Class<?> cls2 : (List<Class<?>>) listDependencies) {
                            if (!this.initializedComponents.containsKey(cls2)) {
                                doInitialize(cls2, hashSet);
                            }
                        }
                    }
                    objectCreate = componentInitializer.create(this.context);
                    // The class leaves the in-progress set only after create succeeds. Any
                    // failure, including a nested cycle error, is rethrown wrapped in
                    // StartupException.
                    hashSet.remove(cls);
                    this.initializedComponents.put(cls, objectCreate);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return objectCreate;
        } finally {
            Trace.endSection();
        }
    }
}

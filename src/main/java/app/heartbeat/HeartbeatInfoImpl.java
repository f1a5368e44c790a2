/*
 * Decides, for a given SDK name, whether an SDK heartbeat, a global heartbeat, both or neither are
 * due, by asking a HeartbeatStorage at the current time. The component registration requires a
 * Context and a set of HeartbeatInfoProvider, and its factory builds the instance through the
 * private constructor. That constructor passes a Lazy around HeartbeatStorage.getInstance as the
 * storage provider.
 */
package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import inject.Provider;

import components.Component;
import components.ComponentContainer;
import components.Dependency;
import components.Lazy;

public class HeartbeatInfoImpl implements HeartbeatInfo {

    private static final ThreadFactory THREAD_FACTORY =
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return HeartbeatInfoImpl.newHeartbeatThread(r);
                }
            };
    private Provider<HeartbeatStorage> heartbeatProvider;

    private HeartbeatInfoImpl(Context context, Set<HeartbeatInfoProvider> heartbeatInfoProviders) {
        this(new Lazy(() -> loadController(context)),
                heartbeatInfoProviders,
                new ThreadPoolExecutor(
                        0,
                        1,
                        30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        THREAD_FACTORY));
    }

    public static Component<HeartbeatInfo> component() {
        return Component.builder(HeartbeatInfo.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.setOf(HeartbeatInfoProvider.class))
                .factory(container -> HeartbeatInfoImpl.create(container))
                .build();
    }

    private static HeartbeatInfo create(ComponentContainer container) {
        return new HeartbeatInfoImpl(
                container.get(Context.class),
                container.setOf(HeartbeatInfoProvider.class));
    }

    private static HeartbeatStorage loadController(Context context) {
        return HeartbeatStorage.getInstance(context);
    }

    private static Thread newHeartbeatThread(Runnable r) {
        // Every thread made by THREAD_FACTORY carries this fixed name.
        return new Thread(r, "heartbeat-information-executor");
    }

    @Override
    public HeartbeatCode getHeartbeatCode(String sdkName) {
        // One timestamp serves both checks, so both decisions refer to the same instant.
        long now = System.currentTimeMillis();
        boolean shouldSendSdkHeartBeat = heartbeatProvider.get().shouldSendSdkHeartBeat(sdkName, now);
        boolean shouldSendGlobalHeartBeat = heartbeatProvider.get().shouldSendGlobalHeartBeat(now);
        // Both due gives COMBINED, only global gives GLOBAL, only SDK gives SDK; for example, SDK
        // true and global false falls past this branch and the next to return SDK.
        if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
            return HeartbeatCode.COMBINED;
        } else if (shouldSendGlobalHeartBeat) {
            return HeartbeatCode.GLOBAL;
        }
        if (shouldSendSdkHeartBeat) {
            return HeartbeatCode.SDK;
        }
        return HeartbeatCode.NONE;
    }

    /**
     * Package-private constructor that takes the storage provider directly; of its arguments, only
     * the provider is kept.
     */
    HeartbeatInfoImpl(
            Provider<HeartbeatStorage> heartbeatProvider,
            Set<HeartbeatInfoProvider> heartbeatInfoProviders,
            Executor executor) {
        this.heartbeatProvider = heartbeatProvider;
    }
}

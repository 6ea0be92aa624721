package com.belsaren.android.smartdoor;

import com.belsaren.stub.backend.Backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with the backend replacement started once, in-process, on a free loopback port, and
 * the app's settings pointed at it before any app class reads them. The server's classes and this
 * runner stay outside the sandbox, so every test sees the same server. ButterKnife's click guard is
 * opened before each test: it ignores taps until a runnable it posts has run, and a test that ends
 * first leaves it closed for the next.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final Backend BACKEND = startBackend();

    private static Backend startBackend() {
        try {
            Backend backend = Backend.start(0);
            System.setProperty("smartdoor.baseUrl", backend.baseUrl());
            System.setProperty("smartdoor.ossEndpoint", "http://127.0.0.1:" + backend.port());
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotAcquirePackage("com.belsaren.stub.backend")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Field enabled = sandbox.bootstrappedClass(butterknife.internal.DebouncingOnClickListener.class).getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}

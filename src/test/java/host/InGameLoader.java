package host;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.fabricmc.loader.launch.GameClassLoader;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test on an instance of its class loaded by the game class loader, as the example runs, so that the mods'
 * mixins apply to everything the test reaches. Surefire's own instance only stands in line.
 */
final class InGameLoader implements InvocationInterceptor {
    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context, ExtensionContext extensionContext) throws Throwable {
        invocation.skip();
        Class<?> inGame = GameClassLoader.get().loadClass(context.getExecutable().getDeclaringClass().getName());
        Constructor<?> constructor = inGame.getDeclaredConstructor();
        constructor.setAccessible(true);
        Method test = inGame.getDeclaredMethod(context.getExecutable().getName());
        test.setAccessible(true);
        try {
            test.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

// Stand-in for Fabric Loader's game class loader and launch (not the real loader): it defines the game's, the host
// mods' and the mods' classes itself (every class that the build puts in a class folder) and passes each through
// Mixin's transformer, so the mixin configs that the mods' fabric.mod.json files name are applied as the game's loader
// applies them. The JDK, libraries (jars) and the loader itself come from the parent loader.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
    private static GameClassLoader instance;
    private final IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    private GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    /** Starts a program inside the game class loader: the first argument names its main class, the rest are its own. */
    public static void main(String[] args) throws Throwable {
        try {
            get().loadClass(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * The game class loader, made once: Mixin starts with every mod's mixin configs on the client side (the host runs
     * the server and its clients in one process), goes to its default phase and hands over its transformer.
     */
    public static synchronized GameClassLoader get() {
        if (instance == null) {
            MixinBootstrap.init();
            FabricLoader.getInstance().getMixinConfigs().forEach(Mixins::addConfiguration);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            instance = new GameClassLoader(GameClassLoader.class.getClassLoader(), HostMixinService.startTransformer());
            Thread.currentThread().setContextClassLoader(instance);
        }
        return instance;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = name.startsWith("net.fabricmc.loader.") ? null : classFile(name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    /** The untransformed class file when the class lies in one of the program's class folders, else null. */
    private static byte[] classFile(String name) {
        URL url = GameClassLoader.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the class " + name, e);
        }
    }
}

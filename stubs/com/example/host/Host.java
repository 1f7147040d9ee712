package com.example.host;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for what Forge does when it loads the mod: the Mixin configs named by MixinConfigs in
 * the mod's manifest are applied to the game's classes as they load, then the @Mod class is built
 * and each client @Mod.EventBusSubscriber class is registered on the Forge event bus. It must run
 * before any game class is loaded.
 */
public final class Host {

    private static boolean started;
    private static volatile Throwable failure;

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        ClassLoader loader = Host.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        Manifest manifest;
        try (InputStream in = new URL(modsToml, "MANIFEST.MF").openStream()) {
            manifest = new Manifest(in);
        }

        MixinBootstrap.init();
        Mixins.addConfigurations(manifest.getMainAttributes().getValue("MixinConfigs").split(","));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).createTransformer();

        List<Config> configs = List.copyOf(Mixins.getConfigs());
        List<String> transformed = new ArrayList<>(List.of("net/minecraft/"));
        Set<String> seen = ConcurrentHashMap.newKeySet();
        for (Config config : configs)
            transformed.add(config.getConfig().getMixinPackage().replace('.', '/'));
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader l, String name, Class<?> redefined, ProtectionDomain d, byte[] bytes) {
                if (name == null || transformed.stream().noneMatch(name::startsWith)) return null;
                seen.add(name.replace('/', '.'));
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM drops this and loads the class unpatched: keep it for the check below.
                    if (failure == null) failure = t;
                    throw t;
                }
            }
        });
        // The game starts first, which has Mixin select its configs; then every target is loaded
        // now, so that a mixin that misses its target stops the start.
        new Minecraft();
        for (Config config : configs)
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target, true, loader);
                if (failure == null && !seen.contains(target))
                    failure = new IllegalStateException(target + " was loaded before the host started");
            }
        if (failure != null) throw new IllegalStateException("The mod's mixins were not applied", failure);

        // The mod's classes, read without loading them: the @Mod class first, then the subscribers.
        URI toml = modsToml.toURI();
        if (toml.getScheme().equals("jar")) FileSystems.newFileSystem(toml, Map.of());
        List<Class<?>> annotated = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(toml).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream()
                        .anyMatch(a -> a.desc.startsWith("Lnet/minecraftforge/fml/common/Mod")))
                    annotated.add(Class.forName(node.name.replace('/', '.'), true, loader));
            }
        }
        for (Class<?> c : annotated)
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        for (Class<?> c : annotated) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT))
                MinecraftForge.EVENT_BUS.register(c);
        }
    }
}

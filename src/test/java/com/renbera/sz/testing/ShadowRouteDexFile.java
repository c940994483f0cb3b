/*
 * Lets ARouter find its route classes under Robolectric. loadDex and the constructor open nothing,
 * and entries() builds the class names from the class path each time it is called.
 */
package com.renbera.sz.testing;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the device's dex files: ARouter's ClassUtils scans them for its generated route tables, and under
 * Robolectric DexFile reads nothing. entries() lists the classes under com/alibaba/android/arouter/routes on the
 * class path, so ARouter's own loading code runs unchanged.
 */
@Implements(DexFile.class)
public class ShadowRouteDexFile extends ShadowDexFile {
  private static final String ROUTES = "com/alibaba/android/arouter/routes";

  /**
   * Empty, so a path that names no real dex file never fails here.
   */
  @Implementation
  protected void __constructor__(String fileName) {}

  @Implementation
  protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
    // Goes through the shadowed constructor, so the path is only passed along and no output file
    // is written.
    return ReflectionHelpers.callConstructor(DexFile.class, ReflectionHelpers.ClassParameter.from(String.class, sourcePathName));
  }

  @Implementation
  protected Enumeration<String> entries() throws IOException {
    List<String> names = new ArrayList<>();
    // Each class-path root holding the routes folder gives one URL: a directory for compiled
    // sources or a jar entry for libraries. This way routes from every module are found.
    Enumeration<URL> roots = ShadowRouteDexFile.class.getClassLoader().getResources(ROUTES);
    while (roots.hasMoreElements()) {
      URL url = roots.nextElement();
      if ("file".equals(url.getProtocol())) {
        String[] files = new File(url.getPath()).list();
        // list() gives null when the path is not a readable directory; that root then adds
        // nothing.
        for (String f : files == null ? new String[0] : files) {
          // A file X.class here becomes com.alibaba.android.arouter.routes.X; subfolders are not
          // searched.
          if (f.endsWith(".class")) names.add((ROUTES + "/" + f).replace('/', '.').replace(".class", ""));
        }
      } else if ("jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          jar.stream().map(e -> e.getName())
              .filter(n -> n.startsWith(ROUTES + "/") && n.endsWith(".class"))
              .forEach(n -> names.add(n.replace('/', '.').replace(".class", "")));
        }
      }
    }
    return Collections.enumeration(names);
  }

  /**
   * Nothing was opened, so there is nothing to close.
   */
  @Implementation
  protected void close() {}
}

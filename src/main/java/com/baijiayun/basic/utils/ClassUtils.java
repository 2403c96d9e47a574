/*
 * Finds concrete classes assignable to a given type in a package and its subpackages, and creates
 * each one with its no-argument constructor. Package resources are found through the context's
 * class loader. Directory URLs are walked recursively and jar URLs by listing their entries, and
 * both give dotted class names. Those classes are loaded without initialization, filtered, and
 * then constructed. A failure on a single class is printed and skipped; a failure while resolving
 * resources returns whatever was collected so far.
 */
package com.baijiayun.basic.utils;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 在类路径中查找某个包（含子包）下实现了指定接口的类，并用无参构造创建实例
 */
public class ClassUtils {

    public static <T> List<T> getObjectsWithInterface(Context context, Class<T> clazz, String packageName) {
        List<T> objects = new ArrayList<>();
        ClassLoader loader = context.getClassLoader();
        // Resource lookup uses slash-separated paths, e.g. com.a.b becomes com/a/b.
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                List<String> classNames = new ArrayList<>();
                if ("file".equals(url.getProtocol())) {
                    // The URL path is decoded so that escaped characters such as %20 map back to
                    // real directory names.
                    findInDir(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, classNames);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // The trailing slash in the prefix keeps out sibling packages whose names
                        // only start with the same text.
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            // Cuts the six-character ".class" suffix and turns slashes into dots,
                            // e.g. com/a/B.class becomes com.a.B.
                            classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
                for (String className : classNames) {
                    try {
                        // initialize is false, so only classes that pass the filter and are
                        // instantiated run their static initializers.
                        Class<?> c = Class.forName(className, false, loader);
                        // Interfaces and abstract classes cannot be instantiated and are skipped;
                        // the target type itself is included if it is concrete.
                        if (clazz.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                            objects.add(clazz.cast(c.newInstance()));
                        }
                    } catch (Exception | LinkageError e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objects;
    }

    private static void findInDir(File dir, String packageName, List<String> classNames) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                findInDir(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }
}

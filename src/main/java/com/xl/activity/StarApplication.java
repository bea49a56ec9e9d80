/*
 * Application subclass that can load an activity class from an external dex or APK file at
 * mDexPath and drive it through reflection. When no class name is set, the first activity listed
 * in that archive is chosen. The class is then built with its no-argument constructor, given this
 * object through setProxy, and has its onCreate called with a bundle marked FROM_EXTERNAL.
 */
package com.xl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class StarApplication extends Application {

    public static final String FROM = "extra.from";
    public static final String EXTRA_CLASS = "extra.class";
    public static final String EXTRA_DEX_PATH = "extra.dex.path";

    public static final int FROM_EXTERNAL = 0;
    public static final int FROM_INTERNAL = 1;

    private String mDexPath;
    private String mClass;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Chooses the launch path: find the class in the archive when mClass is unset, otherwise load
     * the named class.
     */
    private void CreateShell()
    {
        if(mClass == null) {
            launchTargetActivity();
        }

        else {
            launchTargetActivity(mClass);
        }
    }


    /**
     * Falls back to the conventional /data/data/<package>/lib path when the application info
     * reports no native library directory.
     */
    public String GetNativePath()
    {
        String nativelibdir = getApplicationInfo().nativeLibraryDir;
        if (nativelibdir == null)
            nativelibdir = "/data/data/"+getPackageName()+"/lib";
        return nativelibdir;
    }

    @SuppressLint("NewApi")
    protected void launchTargetActivity(){
        // Reads the activity list from the archive at mDexPath without installing it; the first
        // entry becomes mClass.
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(mDexPath,
                PackageManager.GET_ACTIVITIES);
        if((packageInfo.activities != null) && (packageInfo.activities.length > 0)){
            mClass = packageInfo.activities[0].name;
            launchTargetActivity(mClass);
        }
    }

    @SuppressLint("NewApi")
    protected void launchTargetActivity(String className){

        // Private app directory where DexClassLoader writes its optimized dex output.
        final File optimizedDexOutputPath = getDir("dex", Context.MODE_PRIVATE);

        ClassLoader parentClassLoader = ClassLoader.getSystemClassLoader();
        DexClassLoader dexClassLoader = new DexClassLoader(mDexPath,
                optimizedDexOutputPath.getAbsolutePath(), null,
                parentClassLoader);

        try{
            Class<?> targetClass = dexClassLoader
                    .loadClass(className);
            Constructor<?> constructor = targetClass
                    .getConstructor();
            Object target = constructor.newInstance();

            Method setProxy = targetClass.getMethod(
                    "setProxy", Activity.class);
            setProxy.setAccessible(true);
            setProxy.invoke(target, this);

            // getDeclaredMethod finds onCreate only when the loaded class declares it itself, not
            // when it only inherits it; setAccessible allows the call even though it is protected.
            Method onCreate = targetClass.getDeclaredMethod(
                    "onCreate", Bundle.class);
            onCreate.setAccessible(true);
            Bundle bundle = new Bundle();
            bundle.putInt(FROM, FROM_EXTERNAL);
            onCreate.invoke(target, bundle);

        }catch(Exception e){
            // A failure in loading, lookup or invocation is only printed; nothing is launched and
            // no error reaches the caller.
            e.printStackTrace();
        }
    }

}

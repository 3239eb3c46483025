/*
 * Reads a text file from the app's assets and returns its contents as one string.
 */
package com.selrono.ninone.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadFileUtil {
    public static String getLocation(Context context,String fileName){
        StringBuilder builder=new StringBuilder();
        AssetManager manager =context.getAssets();
        //地址
        try (BufferedReader reader=new BufferedReader(
                    new InputStreamReader(manager.open(fileName)))) {
            String line;
            // readLine strips line terminators and none are added back, so "a\nb" comes back as
            // "ab".
            while ((line=reader.readLine())!=null){
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}

// Stand-in for the host's INI settings store.
package com.tf.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An INI file ([section] lines and key=value lines, UTF-8) in the settings folder, the system
 * property filemanager.home (default ${user.home}/.filemanager).
 */
public class IniStore {

    private final File file;
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
    private boolean existed;

    /** The store of the given file in the settings folder; section is the default section. */
    public IniStore(String fileName, String section) {
        file = new File(getSettingsFolder(), fileName);
        sections.put(section, new LinkedHashMap<String, String>());
    }

    /** The settings folder: filemanager.home, default ${user.home}/.filemanager. */
    public static File getSettingsFolder() {
        return new File(System.getProperty("filemanager.home",
                System.getProperty("user.home") + File.separator + ".filemanager"));
    }

    /** Reads the file if it exists; exists() tells whether it did. */
    public void load() {
        existed = file.isFile();
        if (!existed) {
            return;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                Map<String, String> current = null;
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("[") && line.endsWith("]")) {
                        current = section(line.substring(1, line.length() - 1).trim());
                    } else if (current != null && line.indexOf('=') > 0 && !line.startsWith(";")) {
                        int eq = line.indexOf('=');
                        current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean exists() {
        return existed;
    }

    private Map<String, String> section(String name) {
        Map<String, String> s = sections.get(name);
        if (s == null) {
            s = new LinkedHashMap<String, String>();
            sections.put(name, s);
        }
        return s;
    }

    /** The value as an int; 0 when missing or not a number. */
    public int getInt(String section, String key) {
        try {
            return Integer.parseInt(getString(section, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value, or null when missing. */
    public String getString(String section, String key) {
        return section(section).get(key);
    }

    public void setInt(String section, String key, int value) {
        setString(section, key, Integer.toString(value));
    }

    /** Sets the value; null removes the key. */
    public void setString(String section, String key, String value) {
        if (value == null) {
            section(section).remove(key);
        } else {
            section(section).put(key, value);
        }
    }

    /** Writes the file, making the settings folder if needed. */
    public void save() {
        file.getParentFile().mkdirs();
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
                    out.write("[" + s.getKey() + "]\n");
                    for (Map.Entry<String, String> e : s.getValue().entrySet()) {
                        out.write(e.getKey() + "=" + e.getValue() + "\n");
                    }
                }
            } finally {
                out.close();
            }
            existed = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

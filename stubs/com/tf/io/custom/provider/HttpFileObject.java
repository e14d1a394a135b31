// Stand-in for the host's server file access: a file on the replacement server, over HTTP.
package com.tf.io.custom.provider;

import java.io.BufferedReader;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import com.tf.io.XFUtil;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.InterruptedTransferException;

/**
 * A server file named by its address {@code http://host:port/<server path>} (see
 * com.tf.webtop.server.StorageServer for the operations). Every question goes to the server;
 * errors come back as the subclass's status exception.
 */
public abstract class HttpFileObject extends FileObject {

    private final String address;
    private final String base;
    private final String prefix;
    private final String path;
    private final String authId;
    private final String secret;
    private Properties stat;

    /**
     * @param encoded whether the path segments of the address are %-encoded
     * @param authId  user id used when the address carries no credentials
     */
    protected HttpFileObject(String address, boolean encoded, String authId, String secret) throws IOException {
        this.address = address;
        int s = address.indexOf("://");
        if (s < 0) {
            throw new java.net.MalformedURLException("not a server address: " + address);
        }
        int p = address.indexOf('/', s + 3);
        String authority = p < 0 ? address.substring(s + 3) : address.substring(s + 3, p);
        String raw = p < 0 ? "/" : address.substring(p);
        this.prefix = address.substring(0, s + 3) + authority;
        int at = authority.lastIndexOf('@');
        if (at >= 0) {
            String user = authority.substring(0, at);
            int c = user.indexOf(':');
            authId = URLDecoder.decode(c < 0 ? user : user.substring(0, c), "UTF-8");
            secret = c < 0 ? null : URLDecoder.decode(user.substring(c + 1), "UTF-8");
            authority = authority.substring(at + 1);
        }
        this.base = address.substring(0, s + 3) + authority;
        this.authId = authId;
        this.secret = secret;
        if (encoded) {
            StringBuilder sb = new StringBuilder();
            String[] seg = raw.split("/");
            for (int i = 1; i < seg.length; i++) {
                sb.append('/').append(decode(seg[i]));
            }
            raw = sb.toString();
        }
        while (raw.length() > 1 && raw.endsWith("/")) {
            raw = raw.substring(0, raw.length() - 1);
        }
        this.path = raw.length() == 0 ? "/" : raw;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    /** The error the server's status turns into. */
    protected abstract IOException statusError(int code, String message);

    public String getAbsolutePath() {
        return address;
    }

    public String getCanonicalPath() {
        return address;
    }

    /** The address with a raw (decoded) path, as XFile(String) takes it. */
    public String getRawAddress() {
        return prefix + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() throws IOException {
        return Boolean.parseBoolean(stat(true).getProperty("exists"));
    }

    public boolean isDirectory() throws IOException {
        return Boolean.parseBoolean(stat(true).getProperty("directory"));
    }

    public long length() throws IOException {
        return Long.parseLong(stat(true).getProperty("length", "0"));
    }

    public long lastModified() throws IOException {
        return Long.parseLong(stat(true).getProperty("modified", "0"));
    }

    /** False when the file is read-only or locked by another client. */
    public boolean canWrite() throws IOException {
        return Boolean.parseBoolean(stat(true).getProperty("writable"));
    }

    /** canWrite() from the last answer of the server, asking only when there is none. */
    public boolean cachedCanWrite() throws IOException {
        return Boolean.parseBoolean(stat(false).getProperty("writable"));
    }

    /** True when this client holds the server lock of the file. */
    public boolean isLockedBySelf() throws IOException {
        return "self".equals(stat(true).getProperty("lock"));
    }

    public boolean mkdir() throws IOException {
        return call("POST", "op=mkdir", 409) == 201;
    }

    public boolean delete() throws IOException {
        return call("POST", "op=delete", 404, 409, 423) == 200;
    }

    /** Moves the file on the server to the other object's path. */
    public boolean renameTo(HttpFileObject dest) throws IOException {
        return call("POST", "op=rename&to=" + XFUtil.encodePath(dest.path), 404, 409, 423) == 200;
    }

    /** Takes the server lock; false when a client (this one too) holds it already. */
    public boolean lock() throws IOException {
        return call("POST", "op=lock", 423) == 200;
    }

    public boolean unlock() throws IOException {
        return call("POST", "op=unlock", 409) == 200;
    }

    /** Names of the children, or null when this is no folder. */
    public String[] list() throws IOException {
        HttpURLConnection con = open("GET", "op=list");
        if (check(con, 404) == 404) {
            return null;
        }
        List names = new ArrayList();
        BufferedReader r = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
        try {
            for (String line; (line = r.readLine()) != null;) {
                if (line.length() > 0) {
                    names.add(line);
                }
            }
        } finally {
            r.close();
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public InputStream getInputStream() throws IOException {
        HttpURLConnection con = open("GET", null);
        check(con);
        // A read does not act on the thread's interrupt: the caller's copy loop checks it.
        return con.getInputStream();
    }

    /** Writes the file; the server replaces its content when the stream is closed. */
    public OutputStream getOutputStream() throws IOException {
        return new FilterOutputStream(null) {
            private HttpURLConnection con;
            private boolean closed;

            private OutputStream body() throws IOException {
                if (con == null) {
                    con = open("PUT", null);
                    con.setDoOutput(true);
                    con.setChunkedStreamingMode(8192);
                    out = con.getOutputStream();
                }
                return out;
            }

            public void write(int b) throws IOException {
                interrupted();
                body().write(b);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                interrupted();
                body().write(b, off, len);
            }

            public void flush() throws IOException {
                body().flush();
            }

            public void close() throws IOException {
                if (closed) {
                    return;
                }
                closed = true;
                body().close();
                check(con);
                con.disconnect();
            }
        };
    }

    private static void interrupted() throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedTransferException("transfer interrupted");
        }
    }

    private Properties stat(boolean fresh) throws IOException {
        if (fresh || stat == null) {
            HttpURLConnection con = open("GET", "op=stat");
            check(con);
            Properties p = new Properties();
            InputStream in = con.getInputStream();
            try {
                p.load(in);
            } finally {
                in.close();
            }
            stat = p;
        }
        return stat;
    }

    /** Sends a body-less request; returns its status, which must be 2xx or one of the allowed ones. */
    private int call(String method, String query, int... allowed) throws IOException {
        HttpURLConnection con = open(method, query);
        int code = check(con, allowed);
        con.disconnect();
        stat = null;
        return code;
    }

    private HttpURLConnection open(String method, String query) throws IOException {
        String url = base + XFUtil.encodePath(path) + (query == null ? "" : "?" + query);
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod(method);
        con.setUseCaches(false);
        con.setRequestProperty("X-Client-Id", XFUtil.CLIENT_ID);
        if (authId != null && secret != null) {
            con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((authId + ":" + secret).getBytes("UTF-8")));
        }
        return con;
    }

    private int check(HttpURLConnection con, int... allowed) throws IOException {
        int code = con.getResponseCode();
        if (code >= 200 && code < 300) {
            return code;
        }
        for (int i = 0; i < allowed.length; i++) {
            if (allowed[i] == code) {
                return code;
            }
        }
        con.disconnect();
        throw statusError(code, "Server answered " + code + " for " + path);
    }
}

// Stand-in for the online storage servers (NOS and the SMB gateway): the replacement server.
package com.tf.webtop.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * One small HTTP server on 127.0.0.1 in place of the NOS server and the SMB gateway. Files live
 * under the storage folder: NOS user u in {@code <storage>/nos/u}, SMB user u of domain d in
 * {@code <storage>/smb/d/u}. A user folder that does not exist, or an empty secret, is answered 401.
 *
 * <p>Endpoints. Addresses in lists are raw (unencoded) {@code http://<Host header>/...}; request
 * paths are %-encoded per segment.
 * <ul>
 * <li>{@code GET /apis/syncList[?filepath=<address, /nos/... path or relative path>]}, auth
 * {@code Authorization: Basic base64(userId:token)} (the client also sends {@code Cookie: JSESSIONID=token}):
 * the NOS list.</li>
 * <li>{@code GET /api/domain/{d}/uid/{u}/files/synclist?vkey=...&uid=...}: the SMB list.</li>
 * <li>File operations on {@code /nos/<user>/<path>} (Basic {@code user:token}, the user must be the
 * path's) and {@code /webdav/u;My Office/<path>} (Basic {@code <domain>/<user>:vkey}); header
 * {@code X-Client-Id} names the lock owner. {@code GET ?op=stat} (Properties: exists, directory,
 * length, modified, writable, lock=none|self|other), {@code GET ?op=list} (child names, one a
 * line; 404 for no folder), {@code GET} (content), {@code PUT} (write; 423 locked by another
 * client, 409 no parent), {@code POST ?op=mkdir} (201; 409), {@code POST ?op=rename&to=<encoded
 * path>} (409 target exists or no parent, 423, 404), {@code POST ?op=delete} (folders with their
 * content; 409, 423 locked by another client, 404), {@code POST ?op=lock} (423 when held),
 * {@code POST ?op=unlock} (409 when not held by this client).</li>
 * </ul>
 *
 * <p>NOS list (one top folder: the user folder or the filepath item; times in epoch ms; version =
 * length-mtime; size on files only):
 * <pre>
 * &lt;syncList user="alice"&gt;
 *   &lt;folder name="alice" path="http://127.0.0.1:PORT/nos/alice" created=".." modified=".." timestamp=".." version=".." editor="alice"&gt;
 *     &lt;file name="a.txt" path="http://127.0.0.1:PORT/nos/alice/a.txt" size="12" created=".." modified=".." timestamp=".." version="12-.." editor="alice"/&gt;
 *   &lt;/folder&gt;
 * &lt;/syncList&gt;
 * </pre>
 * SMB list (an entry per file and folder below the WebDAV root, nested in its folder; times in
 * epoch ms; folders size 0):
 * <pre>
 * &lt;synclist domain="d1" uid="bob"&gt;
 *   &lt;entry type="folder" name="docs" path="http://127.0.0.1:PORT/webdav/u;My Office/docs" size="0" created=".." modified=".." editor="bob"&gt;
 *     &lt;entry type="file" name="a.txt" path="http://127.0.0.1:PORT/webdav/u;My Office/docs/a.txt" size="12" created=".." modified=".." editor="bob"/&gt;
 *   &lt;/entry&gt;
 * &lt;/synclist&gt;
 * </pre>
 */
public class StorageServer implements HttpHandler {

    private static final String WEBDAV = "/webdav/u;My Office";

    private final File storage;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Held locks: file path to the owning client id. */
    private final Map locks = new HashMap();

    /** Binds to 127.0.0.1:port (0 = a free port); files live under storage. */
    public StorageServer(int port, File storage) throws IOException {
        this.storage = storage.getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: port, storage folder. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StorageServer <port> <storage folder>");
            System.exit(2);
        }
        File dir = new File(args[1]);
        dir.mkdirs();
        StorageServer s = new StorageServer(Integer.parseInt(args[0]), dir);
        s.start();
        System.out.println("StorageServer on http://127.0.0.1:" + s.getPort() + " storage " + dir.getAbsolutePath());
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String[] seg = ex.getRequestURI().getRawPath().split("/");
            for (int i = 0; i < seg.length; i++) {
                seg[i] = URLDecoder.decode(seg[i].replace("+", "%2B"), "UTF-8");
                if (seg[i].equals("..") || seg[i].equals(".")) {
                    send(ex, 400, "bad path");
                    return;
                }
            }
            Map q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + getPort());
            if (seg.length == 3 && seg[1].equals("apis") && seg[2].equals("syncList")) {
                nosList(ex, q, base);
            } else if (seg.length == 8 && seg[1].equals("api") && seg[2].equals("domain") && seg[4].equals("uid")
                    && seg[6].equals("files") && seg[7].equals("synclist")) {
                File dir = userDir("smb", seg[3], seg[5]);
                String vkey = (String) q.get("vkey");
                String uid = (String) q.get("uid");
                if (vkey == null || vkey.length() == 0 || dir == null || (uid != null && !uid.equals(seg[5]))) {
                    send(ex, 401, "unauthorized");
                    return;
                }
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<synclist domain=\"")
                        .append(esc(seg[3])).append("\" uid=\"").append(esc(seg[5])).append("\">\n");
                smbEntries(sb, dir, base + WEBDAV, seg[5]);
                sendXml(ex, sb.append("</synclist>\n"));
            } else if (seg.length >= 3 && seg[1].equals("nos")) {
                String[] id = credentials(ex);
                File dir = id == null || !id[0].equals(seg[2]) ? null : userDir("nos", id[0], null);
                if (dir == null) {
                    send(ex, 401, "unauthorized");
                    return;
                }
                fileOp(ex, q, dir, seg, 3, "/nos/" + seg[2]);
            } else if (seg.length >= 3 && seg[1].equals("webdav") && seg[2].equals(WEBDAV.substring(8))) {
                String[] id = credentials(ex);
                int slash = id == null ? -1 : id[0].indexOf('/');
                File dir = slash < 0 ? null : userDir("smb", id[0].substring(0, slash), id[0].substring(slash + 1));
                if (dir == null) {
                    send(ex, 401, "unauthorized");
                    return;
                }
                fileOp(ex, q, dir, seg, 3, WEBDAV);
            } else {
                send(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The NOS list of the user folder, or of the filepath item. */
    private void nosList(HttpExchange ex, Map q, String base) throws IOException {
        String[] id = credentials(ex);
        File dir = id == null ? null : userDir("nos", id[0], null);
        if (dir == null) {
            send(ex, 401, "unauthorized");
            return;
        }
        String top = "/nos/" + id[0];
        String rel = "";
        String fp = (String) q.get("filepath");
        if (fp != null && fp.length() > 0) {
            if (fp.startsWith("http://") || fp.startsWith("https://")) {
                int p = fp.indexOf('/', fp.indexOf("://") + 3);
                fp = p < 0 ? "/" : fp.substring(p);
            }
            if (fp.equals(top) || fp.startsWith(top + "/")) {
                fp = fp.substring(top.length());
            }
            rel = fp.startsWith("/") ? fp : "/" + fp;
            while (rel.endsWith("/")) {
                rel = rel.substring(0, rel.length() - 1);
            }
            if (rel.contains("/../") || rel.endsWith("/..")) {
                send(ex, 400, "bad path");
                return;
            }
        }
        File item = new File(dir, rel);
        if (!item.exists()) {
            send(ex, 404, "not found");
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<syncList user=\"")
                .append(esc(id[0])).append("\">\n");
        nosEntry(sb, item, base + top + rel, id[0]);
        sendXml(ex, sb.append("</syncList>\n"));
    }

    private void nosEntry(StringBuilder sb, File f, String path, String user) throws IOException {
        BasicFileAttributes a = Files.readAttributes(f.toPath(), BasicFileAttributes.class);
        long mtime = f.lastModified();
        sb.append(f.isDirectory() ? "<folder" : "<file").append(" name=\"").append(esc(f.getName()))
                .append("\" path=\"").append(esc(path)).append('"');
        if (!f.isDirectory()) {
            sb.append(" size=\"").append(f.length()).append('"');
        }
        sb.append(" created=\"").append(a.creationTime().toMillis()).append("\" modified=\"").append(mtime)
                .append("\" timestamp=\"").append(mtime).append("\" version=\"").append(f.length()).append('-')
                .append(mtime).append("\" editor=\"").append(esc(user)).append('"');
        if (!f.isDirectory()) {
            sb.append("/>\n");
            return;
        }
        sb.append(">\n");
        String[] names = children(f);
        for (int i = 0; i < names.length; i++) {
            nosEntry(sb, new File(f, names[i]), path + "/" + names[i], user);
        }
        sb.append("</folder>\n");
    }

    /** The SMB entries of the children of dir, nested in their folders. */
    private void smbEntries(StringBuilder sb, File dir, String path, String user) {
        String[] names = children(dir);
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            sb.append("<entry type=\"").append(f.isDirectory() ? "folder" : "file").append("\" name=\"")
                    .append(esc(names[i])).append("\" path=\"").append(esc(path + "/" + names[i]))
                    .append("\" size=\"").append(f.isDirectory() ? 0 : f.length()).append("\" created=\"")
                    .append(f.lastModified()).append("\" modified=\"").append(f.lastModified())
                    .append("\" editor=\"").append(esc(user)).append('"');
            if (f.isDirectory()) {
                sb.append(">\n");
                smbEntries(sb, f, path + "/" + names[i], user);
                sb.append("</entry>\n");
            } else {
                sb.append("/>\n");
            }
        }
    }

    /** One file operation on {@code <dir>/<seg[from..]>}; area is the address prefix of dir. */
    private void fileOp(HttpExchange ex, Map q, File dir, String[] seg, int from, String area) throws IOException {
        File f = new File(dir, join(seg, from));
        String client = ex.getRequestHeaders().getFirst("X-Client-Id");
        String key = f.getPath();
        String op = (String) q.get("op");
        String method = ex.getRequestMethod();
        String owner;
        synchronized (locks) {
            owner = (String) locks.get(key);
        }
        boolean other = owner != null && !owner.equals(client);
        if (method.equals("GET") && "stat".equals(op)) {
            send(ex, 200, "exists=" + f.exists() + "\ndirectory=" + f.isDirectory() + "\nlength=" + f.length()
                    + "\nmodified=" + f.lastModified() + "\nwritable=" + (f.exists() ? f.canWrite() && !other
                    : f.getParentFile().canWrite()) + "\nlock=" + (owner == null ? "none" : other ? "other" : "self")
                    + "\n");
        } else if (method.equals("GET") && "list".equals(op)) {
            if (!f.isDirectory()) {
                send(ex, 404, "no folder");
                return;
            }
            StringBuilder sb = new StringBuilder();
            String[] names = children(f);
            for (int i = 0; i < names.length; i++) {
                sb.append(names[i]).append('\n');
            }
            send(ex, 200, sb.toString());
        } else if (method.equals("GET") && op == null) {
            if (!f.isFile()) {
                send(ex, 404, "not found");
                return;
            }
            ex.sendResponseHeaders(200, f.length() == 0 ? -1 : f.length());
            copy(new FileInputStream(f), ex.getResponseBody());
        } else if (method.equals("PUT")) {
            if (other) {
                send(ex, 423, "locked");
            } else if (!f.getParentFile().isDirectory() || f.isDirectory()) {
                send(ex, 409, "no parent folder");
            } else {
                File tmp = new File(storage, ".tmp");
                tmp.mkdirs();
                tmp = new File(tmp, UUID.randomUUID().toString());
                copy(ex.getRequestBody(), Files.newOutputStream(tmp.toPath()));
                Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                send(ex, 200, "");
            }
        } else if (method.equals("POST") && "mkdir".equals(op)) {
            send(ex, f.mkdir() ? 201 : 409, "");
        } else if (method.equals("POST") && "delete".equals(op)) {
            if (!f.exists()) {
                send(ex, 404, "not found");
            } else if (lockedByOther(f, client)) {
                send(ex, 423, "locked");
            } else if (delete(f)) {
                send(ex, 200, "");
            } else {
                send(ex, 409, "not deleted");
            }
        } else if (method.equals("POST") && "rename".equals(op) && q.get("to") != null) {
            String to = (String) q.get("to");
            if (!to.startsWith(area + "/") || to.contains("/../") || to.endsWith("/..")) {
                send(ex, 409, "other area");
                return;
            }
            File t = new File(dir, to.substring(area.length()));
            if (!f.exists()) {
                send(ex, 404, "not found");
            } else if (other) {
                send(ex, 423, "locked");
            } else if (!t.exists() && f.renameTo(t)) {
                release(key, null);
                send(ex, 200, "");
            } else {
                send(ex, 409, "not renamed");
            }
        } else if (method.equals("POST") && "lock".equals(op)) {
            if (!f.exists()) {
                send(ex, 404, "not found");
            } else {
                send(ex, client != null && take(key, client) ? 200 : 423, "");
            }
        } else if (method.equals("POST") && "unlock".equals(op)) {
            send(ex, client != null && release(key, client) ? 200 : 409, "");
        } else {
            send(ex, 400, "unknown operation");
        }
}

    /** True when another client holds a lock on f or on a file below it. */
    private boolean lockedByOther(File f, String client) {
        synchronized (locks) {
            for (Iterator it = locks.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                String k = (String) e.getKey();
                if ((k.equals(f.getPath()) || k.startsWith(f.getPath() + File.separator)) && !e.getValue().equals(client)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Deletes f with its content and drops the locks on them. */
    private boolean delete(File f) {
        String[] names = f.isDirectory() ? children(f) : new String[0];
        for (int i = 0; i < names.length; i++) {
            delete(new File(f, names[i]));
        }
        release(f.getPath(), null);
        return f.delete();
    }

    /** Takes the lock of key for client; false when anyone holds it. */
    private boolean take(String key, String client) {
        synchronized (locks) {
            if (locks.containsKey(key)) {
                return false;
            }
            locks.put(key, client);
            return true;
        }
    }

    /** Releases the lock of key when client (null: anyone) holds it. */
    private boolean release(String key, String client) {
        synchronized (locks) {
            if (!locks.containsKey(key) || client != null && !client.equals(locks.get(key))) {
                return false;
            }
            locks.remove(key);
            return true;
        }
    }

    /** {user, secret} from the Basic header, or null. */
    private static String[] credentials(HttpExchange ex) throws IOException {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Basic ")) {
            return null;
        }
        String s = new String(Base64.getDecoder().decode(h.substring(6).trim()), "UTF-8");
        int c = s.indexOf(':');
        return c <= 0 || c == s.length() - 1 ? null : new String[] {s.substring(0, c), s.substring(c + 1)};
    }

    /** The existing folder of a user, or null. */
    private File userDir(String kind, String a, String b) {
        if (a.length() == 0 || a.contains("/") || a.startsWith(".") || b != null && (b.length() == 0 || b.contains("/")
                || b.startsWith("."))) {
            return null;
        }
        File d = new File(new File(storage, kind), b == null ? a : a + File.separator + b);
        return d.isDirectory() ? d : null;
    }

    private static String[] children(File dir) {
        String[] names = dir.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return names;
    }

    private static String join(String[] seg, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < seg.length; i++) {
            sb.append(File.separator).append(seg[i]);
        }
        return sb.toString();
    }

    private static Map query(String raw) throws IOException {
        Map m = new HashMap();
        if (raw != null) {
            String[] parts = raw.split("&");
            for (int i = 0; i < parts.length; i++) {
                int e = parts[i].indexOf('=');
                if (e > 0) {
                    m.put(parts[i].substring(0, e), URLDecoder.decode(parts[i].substring(e + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1;) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void sendXml(HttpExchange ex, StringBuilder xml) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        send(ex, 200, xml.toString());
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            ex.getResponseBody().write(b);
        }
    }
}

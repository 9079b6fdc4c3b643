/*
 * Stand-in for the PC program that the app synchronises its diaries with over the local network,
 * which can't be had here. Written from the phone's side of the protocol (sync/UnoCommunityManager,
 * sync/SyncWorker, utils/UnoNetworkManager's Pinger): it answers the discovery byte (0xff) with its
 * PC name, accepts a sync request of protocol 5, exchanges the diaries changed since the last sync
 * and the images of the diaries each side takes, and merges as the phone does (the newer
 * LS_MOD_DTM wins). It listens on 127.0.0.1 only and keeps its data in the folder it is given:
 *   diaries/<DIARY_DT>.properties  one diary each, its fields under the column names
 *   images/<DIARY_DT>/<file>       the images of a diary
 *   pc.properties                  its UUID, and the last sync time with each phone (by UUID)
 *
 *   java stubs/server/SyncPcServer.java 49161 MyPC /tmp/pc-diaries
 */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class SyncPcServer {
    private static final int PING = 0xff;
    private static final int PROTOCOL_VERSION = 5;
    private static final int DEVICE_WIN_PC = 3; // enums.Devices.WinPC
    private static final String NEVER = "0000000000000000";
    /** A diary's fields in stream order; the ones in BYTE_FIELDS go as one byte, the rest as strings. */
    private static final String[] FIELDS = {"DIARY_DT", "TITLE", "EMOTION", "DIARY_BODY", "WR_DEV_TYPE",
            "WR_DEV_NM", "USE_PASSWD_YN", "CHK_STRING", "DEL_YN", "LS_MOD_DTM", "WEATHER"};
    private static final List<String> BYTE_FIELDS =
            List.of("EMOTION", "WR_DEV_TYPE", "USE_PASSWD_YN", "DEL_YN", "WEATHER");

    private final String pcName;
    private final File diaryDir;
    private final File imageDir;
    private final File infoFile;
    private final ServerSocket server;
    private final Thread thread;
    private volatile Socket client;

    private SyncPcServer(int port, String pcName, File folder) throws IOException {
        this.pcName = pcName;
        diaryDir = new File(folder, "diaries");
        imageDir = new File(folder, "images");
        infoFile = new File(folder, "pc.properties");
        diaryDir.mkdirs();
        imageDir.mkdirs();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "SyncPcServer");
    }

    /** Listens on 127.0.0.1:port (0: any free port) until stop() is called. */
    public static SyncPcServer start(int port, String pcName, File folder) throws IOException {
        SyncPcServer pc = new SyncPcServer(port, pcName, folder);
        pc.thread.start();
        return pc;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Closes the port and any connection in progress, and waits for the server to end. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        Socket s = client;
        if (s != null) s.close();
        thread.join();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                s.setSoTimeout(30000);
                handle(s);
            } catch (IOException e) {
                if (!server.isClosed()) log("connection failed: " + e);
            } finally {
                client = null;
            }
        }
    }

    private void handle(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        int first = in.readUnsignedByte();
        if (first == PING) {
            writeString(out, pcName);
            out.flush();
            log("answered discovery from " + s.getInetAddress().getHostAddress());
            return;
        }
        // The sync request: protocol version, device type, device name, device UUID.
        in.readByte();
        String phoneName = readString(in);
        String phoneUuid = readString(in);
        Properties info = load(infoFile);
        if (info.getProperty("uuid") == null) {
            info.setProperty("uuid", UUID.randomUUID().toString());
            store(info, infoFile);
        }
        boolean accept = first == PROTOCOL_VERSION;
        out.writeByte(accept ? 1 : 0);
        writeString(out, info.getProperty("sync." + phoneUuid, NEVER));
        out.writeByte(DEVICE_WIN_PC);
        writeString(out, info.getProperty("uuid"));
        out.flush();
        if (!accept) {
            log("refused " + phoneName + ": protocol " + first);
            return;
        }

        // The phone's diaries changed since the base time, then this side's.
        String baseDtm = readString(in);
        List<Properties> received = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            Properties d = new Properties();
            for (String f : FIELDS) d.setProperty(f, BYTE_FIELDS.contains(f) ? String.valueOf(in.readByte()) : readString(in));
            received.add(d);
        }
        List<Properties> sent = new ArrayList<>();
        for (File f : sorted(diaryDir)) {
            Properties d = load(f);
            if (d.getProperty("LS_MOD_DTM").compareTo(baseDtm) > 0 && !"1".equals(d.getProperty("USE_PASSWD_YN"))) sent.add(d);
        }
        out.writeInt(sent.size());
        for (Properties d : sent) {
            for (String f : FIELDS) {
                if (BYTE_FIELDS.contains(f)) out.writeByte(Integer.parseInt(d.getProperty(f)));
                else writeString(out, d.getProperty(f));
            }
        }
        out.flush();

        // Image requests: the phone's first, then the dates of the phone's diaries this side takes.
        List<String> toSend = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) toSend.add(readString(in));
        List<Properties> taken = new ArrayList<>();
        List<String> wanted = new ArrayList<>();
        for (Properties d : received) {
            Properties local = load(diaryFile(d.getProperty("DIARY_DT")));
            if (local.isEmpty() || local.getProperty("LS_MOD_DTM").compareTo(d.getProperty("LS_MOD_DTM")) < 0) {
                taken.add(d);
                if (!"1".equals(d.getProperty("DEL_YN"))) wanted.add(d.getProperty("DIARY_DT"));
            }
        }
        out.writeInt(wanted.size());
        for (String date : wanted) writeString(out, date);
        out.flush();

        // The phone's images ("<date>/<file>"), then this side's of the dates asked for.
        Map<String, byte[]> images = new LinkedHashMap<>();
        for (int i = in.readInt(); i > 0; i--) {
            String path = readString(in).replace('\\', '/');
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            images.put(path, data);
        }
        List<File> files = new ArrayList<>();
        for (String date : toSend) files.addAll(sorted(new File(imageDir, date)));
        out.writeInt(files.size());
        for (File f : files) {
            writeString(out, f.getParentFile().getName() + "/" + f.getName());
            byte[] data = Files.readAllBytes(f.toPath());
            out.writeInt(data.length);
            out.write(data);
        }
        out.flush();

        // The completion message carries the phone's sync time, which both sides keep.
        in.readByte();
        String syncDtm = readString(in);

        // Merge: the phone's newer diaries replace this side's, with their images.
        for (Properties d : taken) {
            String date = d.getProperty("DIARY_DT");
            store(d, diaryFile(date));
            File dir = new File(imageDir, date);
            for (File old : sorted(dir)) old.delete();
            dir.delete();
        }
        for (Map.Entry<String, byte[]> e : images.entrySet()) {
            File f = new File(imageDir, e.getKey()).getCanonicalFile();
            if (!f.getParentFile().getParentFile().equals(imageDir.getCanonicalFile())) throw new IOException("bad image path " + e.getKey());
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), e.getValue());
        }
        info.setProperty("sync." + phoneUuid, syncDtm);
        store(info, infoFile);
        log("synced with " + phoneName + " at " + syncDtm + ": received " + received.size() + " diaries (" + taken.size()
                + " taken) and " + images.size() + " images, sent " + sent.size() + " diaries and " + files.size() + " images");
    }

    private File diaryFile(String date) {
        return new File(diaryDir, date + ".properties");
    }

    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) return new ArrayList<>();
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static Properties load(File file) throws IOException {
        Properties p = new Properties();
        if (file.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                p.load(r);
            }
        }
        return p;
    }

    private static void store(Properties p, File file) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            p.store(w, null);
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len <= 0) return "";
        byte[] b = new byte[len];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void log(String msg) {
        System.out.println("[SyncPcServer] " + msg);
    }

    public static void main(String[] args) throws IOException {
        SyncPcServer pc = start(Integer.parseInt(args[0]), args[1], new File(args[2]));
        log("PC '" + args[1] + "' listening on 127.0.0.1:" + pc.port() + ", data in " + args[2]);
    }
}

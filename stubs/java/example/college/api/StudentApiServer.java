/*
 * A stand-in replacement of the student API that the app calls (Path.URL, ".../student/"), for
 * running and testing here. It is written from the app's callers and ../shared/API.md only.
 *
 * It serves every path of that contract under /student/ on the JDK's com.sun.net.httpserver,
 * answering {"responseData":{"results":[...]}} computed from a seed file (stubs/seed.json, or the
 * path in the system property "student.seed"). Each start loads a fresh copy; what the app writes
 * (password, profile, KRS, ratings) changes that copy for as long as the server runs.
 *
 * Run on its own: java -cp <classes>:<gson.jar> example.college.api.StudentApiServer [port]
 * In a test:      StudentApiServer s = StudentApiServer.start(0); Path.URL = s.url(); ... s.stop();
 */
package example.college.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StudentApiServer {

    private static final String PREFIX = "/student/";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor;
    /** The working copy of the seed; every read and write goes through it under this lock. */
    private final JsonObject db;

    private StudentApiServer(HttpServer server, ExecutorService executor, JsonObject db) {
        this.server = server;
        this.executor = executor;
        this.db = db;
    }

    /** Loads a fresh copy of the seed, binds 127.0.0.1:port (0 = any free port) and starts. */
    public static StudentApiServer start(int port) throws IOException {
        String seed = System.getProperty("student.seed", "stubs/seed.json");
        JsonObject db;
        try (Reader r = Files.newBufferedReader(Paths.get(seed), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        StudentApiServer s = new StudentApiServer(http, pool, db);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + PREFIX; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StudentApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String raw = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            if (!raw.startsWith(PREFIX)) {
                reply = json(404, message("Alamat tidak dikenal: " + raw));
            } else {
                String[] seg = raw.substring(PREFIX.length()).split("/", -1);
                for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], StandardCharsets.UTF_8);
                synchronized (this) {
                    reply = route(ex.getRequestMethod(), seg, form);
                }
                if (reply == null) reply = json(404, message("Alamat tidak dikenal: " + raw));
            }
        } catch (RuntimeException e) {
            reply = json(500, message("Kesalahan server: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) { return in.readAllBytes(); }
    }

    /** Decodes an application/x-www-form-urlencoded text; the first value of a repeated key wins. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    private static Reply json(int code, JsonArray results) {
        JsonObject data = new JsonObject();
        data.add("results", results);
        JsonObject root = new JsonObject();
        root.add("responseData", data);
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray message(String text) {
        return list(obj("message", text));
    }

    /** Matches the path segments against a pattern ("*" = any segment); returns the captures or null. */
    private static String[] at(String[] seg, String pattern) {
        String[] p = pattern.split("/", -1);
        if (p.length != seg.length) return null;
        List<String> caps = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) caps.add(seg[i]);
            else if (!p[i].equals(seg[i])) return null;
        }
        return caps.toArray(new String[0]);
    }

    private Reply route(String method, String[] seg, Map<String, String> f) {
        String[] a;
        String one = seg.length == 1 ? seg[0] : "";
        if (Set.of("login", "changepassword", "ubahprofil", "addkrs", "addEdomDetail").contains(one)) {
            if (!method.equals("POST")) return json(405, message("Gunakan POST untuk " + one));
            switch (one) {
                case "login": return json(200, login(f.get("username"), f.get("password")));
                case "changepassword": return json(200, changePassword(f));
                case "ubahprofil": return json(200, ubahProfil(f));
                case "addkrs": return json(200, addKrs(f));
                default: return json(200, addEdom(f));
            }
        }
        if ((a = at(seg, "deleteKrs/DetailKurikulumID/*/MKKode/*/MhswID/*/ProdiID/*/JadwalID/*")) != null) {
            if (!method.equals("DELETE")) return json(405, message("Gunakan DELETE untuk deleteKrs"));
            return json(200, deleteKrs(a[1], a[2], a[4]));
        }
        if (!method.equals("GET")) return json(405, message("Gunakan GET untuk alamat ini"));
        if ((a = at(seg, "/materi/*")) != null || (a = at(seg, "materi/*")) != null) return download(a[0]);
        if ((a = at(seg, "filtertahun/npm/*")) != null) return json(200, filterTahun(a[0]));
        if ((a = at(seg, "khs/npm/*/tahunid/*")) != null) return json(200, khs(a[0], a[1]));
        if ((a = at(seg, "dkn/npm/*")) != null) return json(200, dkn(a[0]));
        if ((a = at(seg, "krs/npm/*/tahunid/*")) != null) return json(200, krs(a[0], a[1]));
        if ((a = at(seg, "bimbingan/npm/*")) != null) return json(200, bimbingan(a[0]));
        if ((a = at(seg, "jadwal/npm/*/hariid/*")) != null) return json(200, jadwalHari(a[0], a[1]));
        if ((a = at(seg, "jadwalujian/npm/*/jenis/*")) != null) return json(200, ujian(a[0], a[1]));
        if ((a = at(seg, "presensi/mhswid/*")) != null) return json(200, presensi(a[0]));
        if ((a = at(seg, "billing/npm/*")) != null) return json(200, billing(a[0]));
        if ((a = at(seg, "krsonline/mhswid/*/kurikulumid/*/programid/*/prodiid/*")) != null)
            return json(200, krsOnline(a[0], a[1], a[2], a[3]));
        if ((a = at(seg, "edom/mhswid/*")) != null) return json(200, edom(a[0]));
        if ((a = at(seg, "teamteaching/JadwalID/*")) != null) return json(200, teamTeaching(a[0]));
        if ((a = at(seg, "detailedom/mhswid/*/dosenid/*/jadwalid/*")) != null) return json(200, detailEdom(a[0], a[1], a[2]));
        if (at(seg, "pengumuman") != null) return json(200, pengumuman());
        if ((a = at(seg, "datamhsw/MhswID/*")) != null) return json(200, dataMhsw(a[0]));
        if ((a = at(seg, "filter/Table/*")) != null) {
            JsonArray t = db.getAsJsonObject("tables").getAsJsonArray(a[0]);
            return t == null ? json(404, message("Tabel tidak dikenal: " + a[0])) : json(200, t.deepCopy());
        }
        if ((a = at(seg, "materi/mhswid/*")) != null) return json(200, materi(a[0]));
        if ((a = at(seg, "sesi/jadwalid/*")) != null) return json(200, sesi(a[0]));
        if ((a = at(seg, "submateri/sesiid/*")) != null) return json(200, subMateri(a[0]));
        return null;
    }

    // ---------------------------------------------------------------- data helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A value as text; "" when absent or null, so every key the app reads is always present. */
    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** A lookup-table name for an ID, "" when the ID names no row. */
    private String nama(String table, String id) {
        for (JsonElement e : db.getAsJsonObject("tables").getAsJsonArray(table))
            if (s(e.getAsJsonObject(), "ID").equals(id)) return s(e.getAsJsonObject(), "Nama");
        return "";
    }

    /** The student named by ID or NPM (the app sends one or the other, depending on the screen). */
    private JsonObject student(String idOrNpm) {
        JsonObject st = find("mahasiswa", "ID", idOrNpm);
        return st != null ? st : find("mahasiswa", "NPM", idOrNpm);
    }

    private String current() { return s(db.getAsJsonObject("tahunAktif"), "TahunID"); }

    private JsonObject jadwal(String id) { return find("jadwal", "JadwalID", id); }

    private String dosenNama(String id) { return s(find("dosen", "ID", id), "Nama"); }

    /** The student's KRS rows, each paired with its class, of one year (null = every year). */
    private List<JsonObject[]> krsRows(JsonObject st, String tahun) {
        List<JsonObject[]> out = new ArrayList<>();
        if (st == null) return out;
        for (JsonObject k : rows("krs")) {
            JsonObject j = jadwal(s(k, "JadwalID"));
            if (j != null && s(k, "MhswID").equals(s(st, "ID")) && (tahun == null || s(j, "TahunID").equals(tahun)))
                out.add(new JsonObject[]{k, j});
        }
        return out;
    }

    private static boolean graded(JsonObject krs) {
        return krs.has("Nilai") && !krs.get("Nilai").isJsonNull();
    }

    /** The grade row (Huruf, Bobot) of the student's scale for a final score. */
    private JsonObject grade(JsonObject st, double nilai) {
        JsonArray scale = db.getAsJsonObject("bobot").getAsJsonArray(s(st, "BobotMasterID"));
        if (scale == null) scale = db.getAsJsonObject("bobot").getAsJsonArray("1");
        for (JsonElement e : scale) if (nilai >= e.getAsJsonObject().get("Min").getAsDouble()) return e.getAsJsonObject();
        return obj("Huruf", "E", "Bobot", 0.0);
    }

    private static int sks(JsonObject j) { return j.get("SKS").getAsInt(); }

    private String hari(String id) { return s(db.getAsJsonObject("hari"), id); }

    /** "Senin, 07:30 - 09:10" from a class's first time slot. */
    private String waktu(JsonObject j) {
        JsonArray w = j.getAsJsonArray("Waktu");
        if (w.size() == 0) return "";
        JsonObject t = w.get(0).getAsJsonObject();
        return hari(s(t, "HariID")) + ", " + s(t, "Jam");
    }

    private String hariKelas(JsonObject j) {
        JsonArray w = j.getAsJsonArray("Waktu");
        return w.size() == 0 ? "" : hari(s(w.get(0).getAsJsonObject(), "HariID"));
    }

    private static List<String> lecturers(JsonObject j) {
        List<String> ids = new ArrayList<>();
        ids.add(s(j, "DosenID"));
        for (JsonElement e : j.getAsJsonArray("Team")) ids.add(e.getAsString());
        return ids;
    }

    /** The SKS limit from the IPS of the student's newest graded year before the current one. */
    private int batasSks(JsonObject st) {
        String prev = null;
        for (JsonObject[] r : krsRows(st, null)) {
            String t = s(r[1], "TahunID");
            if (graded(r[0]) && t.compareTo(current()) < 0 && (prev == null || t.compareTo(prev) > 0)) prev = t;
        }
        if (prev == null) return db.get("batasSKSBaru").getAsInt();
        double mutu = 0; int total = 0;
        for (JsonObject[] r : krsRows(st, prev)) {
            if (!graded(r[0])) continue;
            mutu += sks(r[1]) * grade(st, r[0].get("Nilai").getAsDouble()).get("Bobot").getAsDouble();
            total += sks(r[1]);
        }
        double ips = total == 0 ? 0 : mutu / total;
        for (JsonElement e : db.getAsJsonArray("batasSKS"))
            if (ips >= e.getAsJsonObject().get("IPS").getAsDouble()) return e.getAsJsonObject().get("SKS").getAsInt();
        return 0;
    }

    private int takenSks(JsonObject st) {
        int total = 0;
        for (JsonObject[] r : krsRows(st, current())) total += sks(r[1]);
        return total;
    }

    // ---------------------------------------------------------------- reads

    private JsonArray login(String username, String password) {
        JsonObject st = null;
        for (JsonObject m : rows("mahasiswa"))
            if (username != null && s(m, "Email").equalsIgnoreCase(username.trim()) && s(m, "Password").equals(password)) st = m;
        if (st == null) return list(obj("status", 0, "UrlFoto", ""));
        String newest = "";
        for (JsonObject[] r : krsRows(st, null))
            if (graded(r[0]) && s(r[1], "TahunID").compareTo(newest) > 0) newest = s(r[1], "TahunID");
        JsonObject ta = db.getAsJsonObject("tahunAktif");
        JsonObject tahun = find("tahun", "TahunID", current());
        JsonObject pa = find("dosen", "ID", s(st, "PembimbingID"));
        return list(
                obj("status", 1, "UrlFoto", "foto/" + s(st, "Foto")),
                list(obj("ID", s(st, "ID"), "BobotMasterID", s(st, "BobotMasterID"), "NPM", s(st, "NPM"),
                        "ProgramID", s(st, "ProgramID"), "KurikulumID", s(st, "KurikulumID"), "ProdiID", s(st, "ProdiID"))),
                list(obj("ID", s(ta, "ID"), "Nama", s(tahun, "Nama"), "tahunID", current(),
                        "TahunID2", newest.isEmpty() ? current() : newest)),
                pa == null ? new JsonArray() : list(obj("NIK", s(pa, "NIP"), "Nama", s(pa, "Nama"), "Telepon", s(pa, "Telepon"))));
    }

    private JsonArray filterTahun(String npm) {
        TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
        for (JsonObject[] r : krsRows(student(npm), null)) years.add(s(r[1], "TahunID"));
        JsonArray out = new JsonArray();
        for (String y : years) out.add(obj("IDTahun", y, "NamaTahun", s(find("tahun", "TahunID", y), "Nama")));
        return out;
    }

    private JsonArray khs(String npm, String tahun) {
        JsonObject st = student(npm);
        JsonArray out = new JsonArray();
        for (JsonObject[] r : krsRows(st, tahun)) {
            if (!graded(r[0])) continue;
            double nilai = r[0].get("Nilai").getAsDouble();
            JsonObject g = grade(st, nilai);
            double bobot = g.get("Bobot").getAsDouble();
            out.add(obj("MKKode", s(r[1], "MKKode"), "Nama", s(r[1], "Nama"), "TotalSKS", sks(r[1]),
                    "NilaiHuruf", s(g, "Huruf"), "NilaiAkhir", r[0].get("Nilai"), "Bobot", bobot, "Jumlah", sks(r[1]) * bobot));
        }
        return out;
    }

    private JsonArray dkn(String npm) {
        JsonObject st = student(npm);
        List<JsonObject[]> all = krsRows(st, null);
        all.sort(Comparator.comparing(r -> s(r[1], "TahunID")));
        JsonArray out = new JsonArray();
        for (JsonObject[] r : all) {
            if (!graded(r[0])) continue;
            JsonObject g = grade(st, r[0].get("Nilai").getAsDouble());
            double bobot = g.get("Bobot").getAsDouble();
            out.add(obj("MKKode", s(r[1], "MKKode"), "Nama", s(r[1], "Nama"), "TotalSKS", sks(r[1]),
                    "NilaiHuruf", s(g, "Huruf"), "Nilai", bobot, "Jumlah", sks(r[1]) * bobot));
        }
        return out;
    }

    private JsonArray krs(String npm, String tahun) {
        JsonArray out = new JsonArray();
        for (JsonObject[] r : krsRows(student(npm), tahun))
            out.add(obj("MKKode", s(r[1], "MKKode"), "Nama", s(r[1], "Nama"), "NamaDosen", dosenNama(s(r[1], "DosenID")),
                    "TotalSKS", sks(r[1]), "NamaKelas", s(r[1], "NamaKelas"), "Approval", s(r[0], "Approval")));
        return out;
    }

    private JsonArray bimbingan(String npm) {
        JsonArray out = new JsonArray();
        for (JsonObject[] r : krsRows(student(npm), current()))
            out.add(obj("MKKode", s(r[1], "MKKode"), "NamaMatkul", s(r[1], "Nama"), "NamaDosen", dosenNama(s(r[1], "DosenID")),
                    "TotalSKS", sks(r[1]), "NamaHari", hariKelas(r[1]), "approval", s(r[0], "Approval")));
        return out;
    }

    /** The classes of the current KRS meeting on that day, earliest first, each with that day's meetings. */
    private JsonArray jadwalHari(String npm, String hariId) {
        List<JsonObject> classes = new ArrayList<>();
        Map<JsonObject, String> start = new HashMap<>();
        for (JsonObject[] r : krsRows(student(npm), current())) {
            String first = null;
            for (JsonElement w : r[1].getAsJsonArray("Waktu")) {
                JsonObject t = w.getAsJsonObject();
                if (s(t, "HariID").equals(hariId) && (first == null || s(t, "Jam").compareTo(first) < 0)) first = s(t, "Jam");
            }
            if (first != null) { classes.add(r[1]); start.put(r[1], first); }
        }
        classes.sort(Comparator.comparing(start::get));
        JsonArray out = new JsonArray();
        for (JsonObject j : classes) {
            JsonArray team = new JsonArray();
            for (JsonElement d : j.getAsJsonArray("Team")) {
                JsonObject dosen = find("dosen", "ID", d.getAsString());
                team.add(obj("NIDNTeamteaching", s(dosen, "NIDN"), "NamaDosenTeamTeaching", s(dosen, "Nama")));
            }
            JsonArray slots = new JsonArray();
            for (JsonElement w : j.getAsJsonArray("Waktu")) {
                JsonObject t = w.getAsJsonObject();
                if (s(t, "HariID").equals(hariId)) slots.add(obj("NamaRuang", s(t, "Ruang"), "Waktu", s(t, "Jam"), "NamaHari", hari(s(t, "HariID"))));
            }
            out.add(obj("Jadwal", list(obj("MKKode", s(j, "MKKode"), "Nama", s(j, "Nama"), "NamaDosen", dosenNama(s(j, "DosenID")),
                            "TeamTeaching", team.size() > 0 ? "Y" : "N")),
                    "TeamTeaching", team, "JadwalWaktu", slots));
        }
        return out;
    }

    private JsonArray ujian(String npm, String jenis) {
        Set<String> mine = new HashSet<>();
        for (JsonObject[] r : krsRows(student(npm), current())) mine.add(s(r[1], "JadwalID"));
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject u : rows("ujian")) if (s(u, "Jenis").equals(jenis) && mine.contains(s(u, "JadwalID"))) exams.add(u);
        exams.sort(Comparator.comparing((JsonObject u) -> s(u, "Tanggal")).thenComparing(u -> s(u, "Waktu")));
        JsonArray out = new JsonArray();
        for (JsonObject u : exams) {
            JsonObject j = jadwal(s(u, "JadwalID"));
            JsonArray pengawas = new JsonArray();
            for (JsonElement d : u.getAsJsonArray("Pengawas")) {
                JsonObject dosen = find("dosen", "ID", d.getAsString());
                pengawas.add(obj("NIP", s(dosen, "NIP"), "Nama", s(dosen, "Nama")));
            }
            out.add(obj("ID", s(u, "ID"), "JenisUjian", jenis, "MKKode", s(j, "MKKode"), "NamaMatkul", s(j, "Nama"),
                    "Tanggal", s(u, "Tanggal"), "Ruang", s(u, "Ruang"), "Waktu", s(u, "Waktu"), "Pengawas", pengawas));
        }
        return out;
    }

    private JsonArray presensi(String mhswid) {
        JsonObject st = student(mhswid);
        JsonArray out = new JsonArray();
        for (JsonObject[] r : krsRows(st, current())) {
            JsonArray codes = new JsonArray();
            for (JsonObject p : rows("presensi"))
                if (s(p, "MhswID").equals(s(st, "ID")) && s(p, "JadwalID").equals(s(r[1], "JadwalID")))
                    for (char c : s(p, "Kode").toCharArray()) codes.add(obj("Kode", String.valueOf(c)));
            out.add(obj("NamaMatkul", s(r[1], "Nama"), "MKKode", s(r[1], "MKKode"), "Waktu", waktu(r[1]), "Kehadiran", codes));
        }
        return out;
    }

    /** The ledger in date order, Saldo running as charges (Debet) minus payments (Kredit). */
    private JsonArray billing(String npm) {
        JsonObject st = student(npm);
        List<JsonObject> ledger = new ArrayList<>();
        for (JsonObject b : rows("billing")) if (st != null && s(b, "NPM").equals(s(st, "NPM"))) ledger.add(b);
        ledger.sort(Comparator.comparing(b -> s(b, "Tanggal")));
        long saldo = 0;
        JsonArray out = new JsonArray();
        for (JsonObject b : ledger) {
            long debet = b.get("Debet").getAsLong(), kredit = b.get("Kredit").getAsLong();
            saldo += debet - kredit;
            out.add(obj("JenisBiaya", s(b, "JenisBiaya"), "Tanggal", s(b, "Tanggal"), "Debet", debet, "Kredit", kredit,
                    "Saldo", saldo, "Veritifikasi", s(b, "Veritifikasi")));
        }
        return out;
    }

    private JsonArray krsOnline(String mhswid, String kurikulum, String program, String prodi) {
        JsonObject st = student(mhswid);
        if (st == null) return message("Data mahasiswa tidak ditemukan !");
        Set<String> taken = new HashSet<>();
        for (JsonObject[] r : krsRows(st, current())) taken.add(s(r[1], "JadwalID"));
        JsonArray offered = new JsonArray();
        for (JsonObject j : rows("jadwal")) {
            if (!s(j, "TahunID").equals(current()) || !s(j, "KurikulumID").equals(kurikulum)
                    || !s(j, "ProgramID").equals(program) || !s(j, "ProdiID").equals(prodi)) continue;
            int peserta = 0;
            for (JsonObject k : rows("krs")) if (s(k, "JadwalID").equals(s(j, "JadwalID"))) peserta++;
            offered.add(obj("MKKode", s(j, "MKKode"), "NamaMatkul", s(j, "Nama"), "NamaDosen", dosenNama(s(j, "DosenID")),
                    "TotalSKS", sks(j), "NamaKelas", s(j, "NamaKelas"), "JumlahPeserta", peserta,
                    "Kondisi", taken.contains(s(j, "JadwalID")) ? "1" : "0", "JadwalID", s(j, "JadwalID"),
                    "ProdiID", s(j, "ProdiID"), "KurikulumID", s(j, "KurikulumID"), "ProgramID", s(j, "ProgramID"),
                    "Semester", s(j, "Semester"), "DetailKurikulumID", s(j, "DetailKurikulumID")));
        }
        if (offered.size() == 0) return message("Belum ada mata kuliah yang ditawarkan untuk KRS semester ini.");
        return list(offered, obj("TotalSKS", takenSks(st), "BatasSKS", batasSks(st)));
    }

    /** Distinct questions this student has answered for the class, over all its lecturers. */
    private int answered(String mhswId, JsonObject j) {
        Set<String> known = new HashSet<>();
        for (JsonObject q : rows("kuisioner")) known.add(s(q, "ID"));
        Set<String> done = new HashSet<>();
        List<String> lecturers = lecturers(j);
        for (JsonObject e : rows("edom"))
            if (s(e, "MhswID").equals(mhswId) && s(e, "JadwalID").equals(s(j, "JadwalID")) && lecturers.contains(s(e, "DosenID")))
                for (String q : e.getAsJsonObject("Rate").keySet()) if (known.contains(q)) done.add(q);
        return done.size();
    }

    /** The approved classes of the current KRS, to be evaluated. */
    private JsonArray edom(String mhswid) {
        JsonObject st = student(mhswid);
        JsonArray out = new JsonArray();
        for (JsonObject[] r : krsRows(st, current())) {
            if (!s(r[0], "Approval").equals("2")) continue;
            out.add(obj("MKKode", s(r[1], "MKKode"), "Nama", s(r[1], "Nama"), "Dosen", dosenNama(s(r[1], "DosenID")),
                    "Kelas", s(r[1], "NamaKelas"), "Waktu", waktu(r[1]), "DosenID", s(r[1], "DosenID"),
                    "JadwalID", s(r[1], "JadwalID"), "TotalEdom", answered(s(st, "ID"), r[1])));
        }
        return out.size() == 0 ? message("Tidak ada mata kuliah yang perlu dievaluasi semester ini.") : out;
    }

    private JsonArray teamTeaching(String jadwalId) {
        JsonObject j = jadwal(jadwalId);
        if (j == null) return new JsonArray();
        List<String> ids = lecturers(j);
        JsonArray main = new JsonArray(), team = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject d = find("dosen", "ID", ids.get(i));
            (i == 0 ? main : team).add(obj("DosenID", ids.get(i), "NIP", s(d, "NIP"), "NamaDosen", s(d, "Nama")));
        }
        return list(obj("Jadwal", main, "TeamTeaching", team));
    }

    private JsonObject edomEntry(String mhswId, String dosenId, String jadwalId) {
        for (JsonObject e : rows("edom"))
            if (s(e, "MhswID").equals(mhswId) && s(e, "DosenID").equals(dosenId) && s(e, "JadwalID").equals(jadwalId)) return e;
        return null;
    }

    private JsonArray detailEdom(String mhswid, String dosenId, String jadwalId) {
        JsonObject st = student(mhswid);
        JsonObject e = edomEntry(st == null ? mhswid : s(st, "ID"), dosenId, jadwalId);
        List<JsonObject> qs = rows("kuisioner");
        qs.sort(Comparator.comparingInt(q -> q.get("Urut").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject q : qs) {
            JsonElement rate = e == null ? null : e.getAsJsonObject("Rate").get(s(q, "ID"));
            out.add(obj("ID", s(q, "ID"), "Urut", q.get("Urut").getAsInt(), "Pernyataan", s(q, "Pernyataan"),
                    "Kategori", s(q, "Kategori"), "Rate", rate == null ? 0 : rate.getAsInt()));
        }
        return out;
    }

    /** Announcements whose expiry date has not passed, newest first. */
    private JsonArray pengumuman() {
        LocalDate today = LocalDate.now();
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject p : rows("pengumuman"))
            if (!LocalDate.parse(s(p, "TanggalExpire")).isBefore(today)) live.add(p);
        live.sort(Comparator.comparing((JsonObject p) -> s(p, "Tanggal")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : live) out.add(p.deepCopy());
        return out;
    }

    private JsonArray dataMhsw(String id) {
        JsonObject st = student(id);
        if (st == null) return new JsonArray();
        String penghasilan = "";
        for (JsonElement e : db.getAsJsonObject("tables").getAsJsonArray("penghasilan"))
            if (s(e.getAsJsonObject(), "ID").equals(s(st, "PenghasilanID")))
                penghasilan = "Rp. " + s(e.getAsJsonObject(), "min") + " - Rp. " + s(e.getAsJsonObject(), "max");
        return list(obj("NPM", s(st, "NPM"), "Nama", s(st, "Nama"), "TempatLahir", s(st, "TempatLahir"),
                "TanggalLahir", s(st, "TanggalLahir"), "Kelamin", s(st, "Kelamin"), "NamaAgama", nama("agama", s(st, "AgamaID")),
                "AnakKe", s(st, "AnakKe"), "JumlahSaudara", s(st, "JumlahSaudara"), "StatusSipil", s(st, "StatusSipil"),
                "Negara", s(st, "Negara"), "NamaProv", nama("propinsi", s(st, "PropinsiID")), "NamaKota", nama("kota", s(st, "Kota")),
                "KodePos", s(st, "KodePos"), "Alamat", s(st, "Alamat"), "Telepon", s(st, "Telepon"), "HP", s(st, "HP"),
                "Email", s(st, "Email"), "NamaProgram", nama("program", s(st, "ProgramID")),
                "NamaProdi", nama("programstudi", s(st, "ProdiID")), "TanggalMasuk", s(st, "TanggalMasuk"),
                "NamaKurikulum", nama("kurikulum", s(st, "KurikulumID")), "BatasStudi", s(st, "BatasStudi"),
                "NamaStatusMhsw", nama("statusmhsw", s(st, "StatusMhswID")), "NamaSekolah", s(st, "NamaSekolah"),
                "NamaJenisSekolah", nama("jenissekolah", s(st, "JenisSekolahID")), "JurusanSekolah", s(st, "JurusanSekolah"),
                "TahunLulus", s(st, "TahunLulus"), "NoIjazah", s(st, "NoIjazah"), "Nilaiunas", s(st, "Nilaiunas"),
                "Ayah", s(st, "Ayah"), "Ibu", s(st, "Ibu"), "KodePosOrtu", s(st, "KodePosOrtu"), "AlamatOrtu", s(st, "AlamatOrtu"),
                "PenghasilanOrtu", penghasilan, "TeleponOrtu", s(st, "TeleponOrtu"), "HPOrtu", s(st, "HPOrtu")));
    }

    private JsonArray materi(String mhswid) {
        JsonArray out = new JsonArray();
        for (JsonObject[] r : krsRows(student(mhswid), current()))
            out.add(obj("MKKode", s(r[1], "MKKode"), "NamaMatkul", s(r[1], "Nama"), "NamaDosen", dosenNama(s(r[1], "DosenID")),
                    "NamaHari", hariKelas(r[1]), "NamaKelas", s(r[1], "NamaKelas"), "JadwalID", s(r[1], "JadwalID")));
        return out;
    }

    private JsonArray sesi(String jadwalId) {
        JsonArray out = new JsonArray();
        for (JsonObject p : rows("sesi"))
            if (s(p, "JadwalID").equals(jadwalId)) out.add(obj("ID", s(p, "ID"), "Judul", s(p, "Judul"), "Deskripsi", s(p, "Deskripsi")));
        return out;
    }

    private JsonArray subMateri(String sesiId) {
        JsonObject p = find("sesi", "ID", sesiId);
        if (p == null) return new JsonArray();
        JsonArray files = new JsonArray();
        for (JsonElement f : p.getAsJsonArray("Files")) files.add(obj("File", f.getAsString()));
        return list(obj("JudulMateri", s(p, "JudulMateri"), "DeskripsiMateri", s(p, "DeskripsiMateri"),
                "JudulTugas", s(p, "JudulTugas"), "DeskripsiTugas", s(p, "DeskripsiTugas")), files);
    }

    private Reply download(String name) {
        JsonElement text = db.getAsJsonObject("files").get(name);
        if (text == null) return json(404, message("Berkas tidak ditemukan: " + name));
        return new Reply(200, "application/octet-stream", text.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- writes

    private JsonArray changePassword(Map<String, String> f) {
        for (JsonObject m : rows("mahasiswa")) {
            if (s(m, "Email").equalsIgnoreCase(f.getOrDefault("username", "").trim()) && s(m, "Password").equals(f.get("password"))) {
                String baru = f.getOrDefault("passwordbaru", "");
                if (baru.isEmpty()) return message("Password baru tidak boleh kosong !");
                m.addProperty("Password", baru);
                return message("Password berhasil diubah !");
            }
        }
        return message("Password gagal diubah: username atau password lama salah !");
    }

    private static final String[][] PROFILE = {
            {},
            {"Nama", "TempatLahir", "TanggalLahir", "Kelamin", "AgamaID", "AnakKe", "JumlahSaudara", "StatusSipil"},
            {"Negara", "PropinsiID", "Kota", "KodePos", "Alamat"},
            {"Telepon", "HP", "Email"},
            {"JenisSekolahID", "NamaSekolah", "JurusanSekolah", "TahunLulus", "NoIjazah", "Nilaiunas"},
            {"Ayah", "Ibu", "AlamatOrtu", "KodePosOrtu", "PenghasilanID", "TeleponOrtu", "HPOrtu"}};

    private JsonArray ubahProfil(Map<String, String> f) {
        JsonObject st = student(f.getOrDefault("MhswID", ""));
        if (st == null) return message("Data mahasiswa tidak ditemukan !");
        int jenis;
        try { jenis = Integer.parseInt(f.getOrDefault("jenis", "")); } catch (NumberFormatException e) { jenis = 0; }
        if (jenis < 1 || jenis > 5) return message("Jenis perubahan tidak dikenal !");
        int changed = 0;
        for (String field : PROFILE[jenis]) {
            if (f.containsKey(field)) { st.addProperty(field, f.get(field)); changed++; }
        }
        return message(changed == 0 ? "Tidak ada data yang diubah." : "Data berhasil diubah !");
    }

    private JsonArray addKrs(Map<String, String> f) {
        JsonObject st = student(f.getOrDefault("MhswID", f.getOrDefault("NPM", "")));
        if (st == null) return message("Data mahasiswa tidak ditemukan !");
        JsonObject j = jadwal(f.getOrDefault("JadwalID", ""));
        if (j == null || !s(j, "TahunID").equals(current()) || !s(j, "ProdiID").equals(s(st, "ProdiID"))
                || !s(j, "KurikulumID").equals(s(st, "KurikulumID")) || !s(j, "ProgramID").equals(s(st, "ProgramID")))
            return message("Kelas tidak ditawarkan untuk Anda semester ini !");
        for (JsonObject[] r : krsRows(st, current()))
            if (s(r[1], "JadwalID").equals(s(j, "JadwalID")) || s(r[1], "MKKode").equals(s(j, "MKKode")))
                return message("Mata kuliah " + s(j, "MKKode") + " sudah diambil !");
        int total = takenSks(st) + sks(j), batas = batasSks(st);
        if (total > batas)
            return message("Maaf, " + s(j, "MKKode") + " tidak dapat diambil: total " + total + " SKS melebihi batas " + batas + " SKS !");
        db.getAsJsonArray("krs").add(obj("MhswID", s(st, "ID"), "JadwalID", s(j, "JadwalID"), "Approval", "1"));
        return message("Mata kuliah " + s(j, "MKKode") + " " + s(j, "Nama") + " berhasil ditambahkan (" + total + " dari " + batas + " SKS).");
    }

    private JsonArray deleteKrs(String mkKode, String mhswId, String jadwalId) {
        JsonObject st = student(mhswId);
        if (st == null) return message("Data mahasiswa tidak ditemukan !");
        for (JsonObject[] r : krsRows(st, current())) {
            boolean match = jadwalId.isEmpty() || jadwalId.equals("0")
                    ? s(r[1], "MKKode").equals(mkKode) : s(r[1], "JadwalID").equals(jadwalId);
            if (match) {
                db.getAsJsonArray("krs").remove(r[0]);
                return message("Mata kuliah " + s(r[1], "MKKode") + " " + s(r[1], "Nama") + " berhasil dihapus dari KRS.");
            }
        }
        return message("Mata kuliah tidak ada di KRS semester ini !");
    }

    private JsonArray addEdom(Map<String, String> f) {
        JsonObject st = student(f.getOrDefault("MhswID", ""));
        String q = f.getOrDefault("Kuisioner_id", "");
        int rate;
        try { rate = Integer.parseInt(f.getOrDefault("Rate", "").trim()); } catch (NumberFormatException e) { rate = -1; }
        if (st == null || find("kuisioner", "ID", q) == null || rate < 1 || rate > 5)
            return message("Penilaian tidak tersimpan: data tidak lengkap !");
        String dosenId = f.getOrDefault("DosenID", ""), jadwalId = f.getOrDefault("JadwalID", "");
        JsonObject e = edomEntry(s(st, "ID"), dosenId, jadwalId);
        if (e == null) {
            e = obj("MhswID", s(st, "ID"), "DosenID", dosenId, "JadwalID", jadwalId, "Rate", new JsonObject());
            db.getAsJsonArray("edom").add(e);
        }
        e.getAsJsonObject("Rate").addProperty(q, rate);
        return message("Penilaian berhasil disimpan.");
    }
}

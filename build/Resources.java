// The build's resource step (run by Maven in generate-sources as `java build/Resources.java <basedir>`):
// puts the AARs' classes on the class path, compiles src/main/res (with stubs/res and the AARs' res) with Debian's aapt,
// pins every id to the committed R.java, renumbers the apk from package 0x7f to 0x22 and writes the libraries' R classes
// and Robolectric's test_config.properties. It fails when an id that aapt assigns differs from the committed R.java.
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Resources {
    /**
     * APP is the package byte aapt assigns and PKG the one the committed R.java and the shipped
     * apk use; fix and the pins convert between them by swapping only the top byte.
     */
    static final int APP = 0x7f, PKG = 0x22;
    static final String PACKAGE = "com.jd.lib.jdfan", HOST_PACKAGE = "com.weltetia.common";
    /**
     * Passed to aapt with -I so framework attributes and ids resolve against it; those ids keep
     * their own package byte and are never renumbered.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // The base defaults to the working directory when no argument is given; every other path
        // is resolved from it.
        Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath();
        Path target = base.resolve("target");
        Path work = target.resolve("res-build");
        // The work tree is rebuilt from scratch on every run, so no output of an earlier run can
        // feed aapt.
        deleteTree(work);
        Files.createDirectories(work);

        // 1. AARs: classes onto the class path, res and packages for aapt.
        List<Path> resDirs = new ArrayList<>();
        // A TreeSet keeps the --extra-packages list sorted and free of duplicates when several
        // AARs share a package.
        Set<String> packages = new TreeSet<>();
        Set<String> mainAars = new HashSet<>();
        // list sorts the directory, so AARs are unpacked, and their res dirs passed to aapt, in
        // name order on every run.
        for (Path aar : list(target.resolve("aar/main"))) {
            mainAars.add(aar.getFileName().toString());
            Path dir = work.resolve("aar").resolve(aar.getFileName().toString());
            unzip(aar, dir);
            unpackClasses(dir, target.resolve("classes"));
            // Only a non-empty res directory is passed to aapt as a source.
            if (Files.isDirectory(dir.resolve("res")) && Files.list(dir.resolve("res")).findAny().isPresent()) {
                resDirs.add(dir.resolve("res"));
            }
            packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        for (Path aar : list(target.resolve("aar/test"))) {
            // An AAR with the same file name in main and test is skipped here, since its classes
            // already went to target/classes.
            if (mainAars.contains(aar.getFileName().toString())) continue;
            Path dir = work.resolve("aar-test").resolve(aar.getFileName().toString());
            unzip(aar, dir);
            unpackClasses(dir, target.resolve("test-classes"));
        }
        packages.add(HOST_PACKAGE);

        // 2. The committed ids, and a first aapt pass to learn which of them the resources define.
        Map<String, Integer> committed = committedIds(base.resolve("src/main/java/com/jd/lib/jdfan/R.java"));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<String> sources = new ArrayList<>();
        sources.add(base.resolve("src/main/res").toString());
        if (Files.isDirectory(base.resolve("stubs/res"))) sources.add(base.resolve("stubs/res").toString());
        for (Path dir : resDirs) sources.add(dir.toString());
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        // The first pass only yields R.txt; its apk and R classes are discarded.
        aapt(work, manifest, sources, packages, work.resolve("pass1.ap_"), work.resolve("pass1-r"), symbols);
        Map<String, Integer> assigned = textSymbols(symbols.resolve("R.txt"));

        Path pins = work.resolve("pins/values");
        Files.createDirectories(pins);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // Names the resources no longer define are left out, since a public entry for an
            // undefined resource makes aapt fail.
            if (!assigned.containsKey(e.getKey())) continue;
            String[] typeName = e.getKey().split("/", 2);
            // An id that only a layout's @+id creates can't be pinned unless it is also defined as an item.
            if (typeName[0].equals("id")) xml.append(String.format("    <item type=\"id\" name=\"%s\"/>%n", typeName[1]));
            // Example: a committed 0x22030005 is pinned as 0x7f030005, the same type and entry
            // under the package byte aapt uses.
            xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                    typeName[0], typeName[1], (e.getValue() & 0xffffff) | APP << 24));
        }
        Files.write(pins.resolve("public.xml"), xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));

        // 3. The real pass, with the pins first.
        sources.add(0, work.resolve("pins").toString());
        Path rJava = work.resolve("r");
        Path apk = work.resolve("resources-7f.ap_");
        // Deleting the first pass's R.txt makes a missing second one fail on reading instead of
        // reusing the first pass's ids.
        Files.delete(symbols.resolve("R.txt"));
        aapt(work, manifest, sources, packages, apk, rJava, symbols);
        List<String> drift = new ArrayList<>();
        for (Map.Entry<String, Integer> e : textSymbols(symbols.resolve("R.txt")).entrySet()) {
            Integer want = committed.get(e.getKey());
            // Example: aapt's 0x7f030006 becomes 0x22030006 and, against a committed 0x22030005,
            // is reported; names absent from the committed R.java are never checked.
            int got = (e.getValue() & 0xffffff) | PKG << 24;
            if (want != null && want != got) {
                drift.add(String.format("%s: R.java 0x%08x, aapt 0x%08x", e.getKey(), want, got));
            }
        }
        if (!drift.isEmpty()) {
            throw new IllegalStateException("ids differ from the committed R.java:\n" + String.join("\n", drift));
        }

        // 4. The libraries' R classes, renumbered; the app's own R is the committed one.
        Path generated = target.resolve("generated-sources/r");
        // Cleared first so R classes of a library that is no longer present are not left behind.
        deleteTree(generated);
        try (Stream<Path> files = Files.walk(rJava)) {
            for (Path file : files.filter(p -> p.toString().endsWith("R.java")).collect(Collectors.toList())) {
                Path rel = rJava.relativize(file);
                // aapt also writes the app's own R, which is skipped because the committed one is
                // compiled instead.
                if (rel.toString().equals("com/jd/lib/jdfan/R.java")) continue;
                // Every 0x7f id literal, styleable arrays included, moves to 0x22: 0x7f040012
                // becomes 0x22040012, while framework ids such as 0x0101xxxx are untouched.
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                        .replaceAll("0x7f([0-9a-fA-F]{6})", "0x22$1");
                Files.createDirectories(generated.resolve(rel).getParent());
                Files.write(generated.resolve(rel), text.getBytes(StandardCharsets.UTF_8));
            }
        }

        // 5. The apk, renumbered to 0x22, and where Robolectric finds it.
        Path out = target.resolve("resources.ap_");
        renumberApk(apk, out);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // These keys tell Robolectric which manifest, resource apk and R package to use in tests.
        Files.write(config, ("android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + out + "\n"
                + "android_custom_package=" + PACKAGE + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static void aapt(Path work, Path manifest, List<String> sources, Set<String> packages, Path apk, Path rDir,
                     Path symbols) throws Exception {
        Files.createDirectories(rDir);
        // -m puts R classes into package directories under -J, --auto-add-overlay lets later -S
        // directories add resources the earlier ones lack, and --extra-packages writes an R class
        // with the same ids for each listed package.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(),
                "-J", rDir.toString(), "--output-text-symbols", symbols.toString(),
                "--extra-packages", String.join(":", packages)));
        for (String s : sources) {
            cmd.add("-S");
            cmd.add(s);
        }
        Process p = new ProcessBuilder(cmd).directory(work.toFile()).redirectErrorStream(true).start();
        // Output is drained before waitFor so aapt cannot block on a full pipe; stderr is merged
        // into the same stream.
        String log = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + log);
    }

    static Map<String, Integer> committedIds(Path rJava) throws IOException {
        Map<String, Integer> ids = new TreeMap<>();
        // R.java values are parsed as decimal literals, and the latest class line sets the type
        // for the fields that follow it.
        Pattern cls = Pattern.compile("class (\\w+)"), field = Pattern.compile("int (\\w+) = (-?\\d+);");
        String type = null;
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            Matcher c = cls.matcher(line), f = field.matcher(line);
            // A class line only changes the type; styleable fields are skipped because they are
            // arrays and indices, not ids.
            if (c.find()) type = c.group(1);
            else if (f.find() && !"styleable".equals(type)) ids.put(type + "/" + f.group(1), Integer.parseInt(f.group(2)));
        }
        return ids;
    }

    static Map<String, Integer> textSymbols(Path rTxt) throws IOException {
        Map<String, Integer> ids = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            // R.txt lines read int type name value; lines beginning int[] or of type styleable are
            // ignored, and decode reads the hex value.
            String[] f = line.split(" ", 4);
            if (f[0].equals("int") && !f[1].equals("styleable")) ids.put(f[1] + "/" + f[2], Integer.decode(f[3]));
        }
        return ids;
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package attribute anywhere in the manifest text is taken.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // ---- the apk: package id 0x7f -> 0x22 ----

    static void renumberApk(Path in, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            // Every entry is rewritten in input order; only the arsc table and binary XML are
            // changed.
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = readAll(zin);
                // b wraps data, so the in-place writes of renumberXml are what gets written below.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                ZipEntry copy = new ZipEntry(e.getName());
                if (e.getName().equals("resources.arsc")) {
                    data = renumberTable(b);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    // A STORED entry needs its size and CRC before putNextEntry; the other entries
                    // use the stream's default compression.
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                } else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    renumberXml(b);
                }
                zout.putNextEntry(copy);
                zout.write(data);
                zout.closeEntry();
            }
        }
    }

    static int fix(int id) {
        // Only ids in package 0x7f change: fix(0x7f020001) is 0x22020001, and fix(0x01010000)
        // stays as it is.
        return (id >>> 24) == APP ? (id & 0xffffff) | PKG << 24 : id;
    }

    static void fixValue(ByteBuffer b, int at) { // Res_value: u16 size, u8 res0, u8 type, u32 data
        int type = b.get(at + 3) & 0xff;
        // Only the reference and attribute kinds, plain and dynamic, carry resource ids; strings,
        // numbers and colors are left alone.
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, fix(b.getInt(at + 4)));
    }

    static byte[] renumberTable(ByteBuffer b) {
        int tableHeader = b.getShort(2) & 0xffff;
        // Top-level chunks are walked by their sizes, starting after the table header.
        int pos = tableHeader, packageStart = -1, packageEnd = -1;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) {
                packageStart = pos;
                packageEnd = pos + size;
                // The package id field follows the chunk's 8-byte header.
                b.putInt(pos + 8, PKG);
                int inner = pos + header;
                while (inner < packageEnd) {
                    int t = b.getShort(inner) & 0xffff, h = b.getShort(inner + 2) & 0xffff, s = b.getInt(inner + 4);
                    // Only type chunks hold entries with ids; type spec and string pool chunks are
                    // skipped.
                    if (t == 0x0201) renumberType(b, inner, h);
                    inner += s;
                }
            }
            pos += size;
        }
        // A library chunk that maps the build-time package 0x22 to itself, so the runtime resolves its references.
        String name = new String(b.array(), packageStart + 12, 256, StandardCharsets.UTF_16LE).replace("\0", "");
        ByteBuffer lib = ByteBuffer.allocate(12 + 4 + 256).order(ByteOrder.LITTLE_ENDIAN);
        // Library chunk: a 12-byte header, count 1, then one entry of package id and the 256-byte
        // name, whose unused tail stays zero from allocate.
        lib.putShort((short) 0x0203).putShort((short) 12).putInt(lib.capacity()).putInt(1).putInt(PKG);
        lib.put(name.getBytes(StandardCharsets.UTF_16LE));
        ByteBuffer out = ByteBuffer.allocate(b.limit() + lib.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // Inserted at the package's end; the table size and the package size then both grow by
        // 272, so the new chunk becomes the package's last child.
        out.put(b.array(), 0, packageEnd).put(lib.array()).put(b.array(), packageEnd, b.limit() - packageEnd);
        out.putInt(4, out.capacity());
        out.putInt(packageStart + 4, out.getInt(packageStart + 4) + lib.capacity());
        return out.array();
    }

    static void renumberType(ByteBuffer b, int chunk, int header) {
        // The entry count sits at offset 12 and the entries start at offset 16; the u32 offset
        // array follows the type header.
        int count = b.getInt(chunk + 12), entriesStart = chunk + b.getInt(chunk + 16);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(chunk + header + 4 * i);
            // -1 marks an entry that is absent in this configuration.
            if (offset == -1) continue;
            int entry = entriesStart + offset;
            int size = b.getShort(entry) & 0xffff, flags = b.getShort(entry + 2) & 0xffff;
            // Without the complex flag the entry is a single value right after its header.
            if ((flags & 0x0001) == 0) {
                fixValue(b, entry + size);
                continue;
            }
            b.putInt(entry + 8, fix(b.getInt(entry + 8))); // parent
            int maps = b.getInt(entry + 12);
            // Each map item is an attribute id followed by an 8-byte value, 12 bytes in all.
            for (int m = 0, at = entry + size; m < maps; m++, at += 12) {
                b.putInt(at, fix(b.getInt(at))); // the attribute
                fixValue(b, at + 4);
            }
        }
    }

    static void renumberXml(ByteBuffer b) {
        // Starts at the first chunk after the XML header.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map holds the attribute ids for the string pool's attribute names,
                // one u32 each.
                for (int at = pos + header; at < pos + size; at += 4) b.putInt(at, fix(b.getInt(at)));
            } else if (type == 0x0102) {
                int ext = pos + header;
                // The attribute extension gives the offset of the first attribute, the size of
                // each and the count; each attribute's typed value sits 12 bytes in.
                int start = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) fixValue(b, ext + start + i * attrSize + 12);
            } else if (type == 0x0104) {
                // A CDATA node's typed value follows its 4-byte data reference.
                fixValue(b, pos + header + 4);
            }
            pos += size;
        }
    }

    // ---- files ----

    static void unpackClasses(Path aarDir, Path into) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar and any jar under libs are merged into one class directory, and later jars
        // overwrite classes with the same name.
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        jars.addAll(list(aarDir.resolve("libs")));
        for (Path jar : jars) {
            if (jar.toString().endsWith(".jar")) unzip(jar, into);
        }
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so that callers see a stable order.
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dest = into.resolve(e.getName()).normalize();
                // Entries that would land outside the target after normalizing, directory entries
                // and META-INF are skipped; parent directories are created for each file.
                if (!dest.startsWith(into) || e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        // Reads until end of stream; the buffer size only sets how much is copied per call.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their directories.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}

/*
 * Prepares a Maven module so that kotlinc, javac, surefire and Robolectric can work on Android
 * code, and does so incrementally. Each costly stage leaves an empty stamp file and is redone only
 * when an input is newer than that stamp. main runs the stages in a fixed order because each one
 * reads what the one before wrote: fixResources leaves each AAR's renamed framework attributes in
 * .compat-attrs for the aapt stage, and the Lib records gathered while unpacking drive the aapt
 * command and the merged manifest. A failing aapt or a missing framework-res.apk ends the run with
 * an exception.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources
 * (JDK single-file program: {@code java tools/AndroidPrep.java BASEDIR BUILDDIR LOCAL_REPOSITORY}).
 *
 * <ol>
 *   <li>Unpacks each AAR that maven-dependency-plugin listed in target/aars/{main,test}.path and
 *       puts the classes of its classes.jar and libs/*.jar into target/classes (main) or
 *       target/test-classes (test), so that kotlinc, javac and surefire see them.</li>
 *   <li>Makes the AARs' res/ folders digestible for Debian's aapt (Android 10): the short
 *       form {@code <id name=".."/>} becomes {@code <item type="id" ../>}; framework attributes
 *       newer than API 29 (android:lStar) become local attributes named android_X, so that
 *       R.styleable fields keep their names.</li>
 *   <li>Runs aapt once over src/main/res and every AAR's res/ (-I framework-res.apk), which
 *       writes R.java for the app and for each library package (--extra-packages) and the
 *       resource APK target/aapt/resources.ap_.</li>
 *   <li>Writes com/android/tools/test_config.properties into target/test-classes, the file
 *       by which Robolectric (binary resources, its default) finds the resource APK,
 *       the merged manifest and the assets.</li>
 *   <li>Copies src/main/java into target/main-src, less the files named on pending.txt
 *       (first-commit files that do not compile yet); kotlinc and javac compile that copy.</li>
 * </ol>
 */
public class AndroidPrep {
    /**
     * Both can be replaced through environment variables; the defaults are what the apt-get
     * packages named in the error messages below install.
     */
    static final String FRAMEWORK_RES = System.getenv().getOrDefault(
            "ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
    static final String AAPT = System.getenv().getOrDefault("AAPT", "aapt");
    /**
     * Reads the package attribute as text, not as XML. The whitespace required before package
     * keeps a longer attribute name that ends in package from matching, and manifestPackage gives
     * null when nothing matches.
     */
    static final Pattern PACKAGE = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"");

    /**
     * One AAR after unpacking: name is its repository folder written with dots, dir is its folder
     * under target/aars/x, scope is main or test, and pkg is its manifest package or null.
     */
    record Lib(String name, Path dir, String scope, String pkg) {}

    public static void main(String[] args) throws Exception {
        long t0 = System.nanoTime();
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = Path.of(args[1]).toAbsolutePath();
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPkg = manifestPackage(manifest);
        // Loaded before unpacking because fixResources needs it; it is cached under target/aars,
        // so aapt dump runs only while that cache is missing.
        Set<String> fwAttrs = frameworkAttrs(target.resolve("aars/framework-attrs.txt"));

        Path repo = Path.of(args[2]).toAbsolutePath();
        List<Lib> libs = new ArrayList<>();
        int unpacked = 0;
        for (String scope : List.of("main", "test")) {
            // the AARs of this scope, as maven-dependency-plugin:build-classpath listed them
            Path list = target.resolve("aars").resolve(scope + ".path");
            List<Path> aars = new ArrayList<>();
            if (Files.exists(list)) {
                // A missing list file means the scope has no AARs; blank entries, such as one left
                // by a trailing separator, are skipped.
                for (String s : Files.readString(list).trim().split(java.io.File.pathSeparator)) {
                    if (!s.isBlank()) aars.add(Path.of(s.trim()));
                }
            }
            // Sorting fixes the order of names, -S folders and asset copies from run to run.
            // Because copyTree keeps the first asset and aapt the first -S folder, this order
            // decides which library wins a clash.
            aars.sort(null);
            Path classesOut = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<String> names = new ArrayList<>();
            // The name includes the version, so an upgraded AAR gets a new name and a fresh unpack
            // folder.
            for (Path aar : aars) {
                // androidx/core/core/1.13.1/core-1.13.1.aar -> androidx.core.core.1.13.1
                names.add(repo.relativize(aar.getParent()).toString().replace(java.io.File.separatorChar, '.'));
            }
            // an AAR left the build (version change, removal): its classes must leave the class folder too
            Path unpackedList = target.resolve("aars").resolve(scope + ".unpacked");
            // Only a name that has disappeared triggers this; a newly added AAR just adds its
            // classes. For example, if main.unpacked lists androidx.core.core.1.12.0 and main.path
            // now gives 1.13.1, target/classes is emptied. Its aar-classes stamps go with it, so
            // every AAR of the scope is extracted again.
            if (Files.exists(unpackedList) && !new HashSet<>(names).containsAll(Files.readAllLines(unpackedList))) {
                System.out.println("[AndroidPrep] the " + scope + " AARs changed: emptying " + classesOut);
                deleteTree(classesOut);
            }
            for (int i = 0; i < aars.size(); i++) {
                Path aar = aars.get(i);
                String name = names.get(i);
                Path x = target.resolve("aars/x").resolve(name);
                Path stamp = x.resolve(".unpacked");
                // The stamp is written only after unzipping and fixing have finished, so a run
                // that fails midway redoes that AAR next time. An AAR file newer than its stamp is
                // also redone.
                if (!Files.exists(stamp) || isOlder(stamp, aar)) {
                    deleteTree(x);
                    unzip(aar, x, e -> e.startsWith("res/") || e.startsWith("assets/") || e.startsWith("libs/")
                            || e.equals("classes.jar") || e.equals("AndroidManifest.xml") || e.equals("R.txt"));
                    // Runs right after unzipping, on untouched files; the attributes it renames go
                    // to .compat-attrs, which the aapt stage reads back.
                    fixResources(x.resolve("res"), fwAttrs, x.resolve(".compat-attrs"));
                    Files.writeString(stamp, "");
                }
                // This stamp lives inside the class folder, so emptying that folder forgets every
                // extraction. A stamp older than .unpacked means the AAR was unpacked again and
                // its classes must be refreshed.
                Path classStamp = classesOut.resolve("META-INF/aar-classes").resolve(name);
                if (!Files.exists(classStamp) || isOlder(classStamp, stamp)) {
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(x.resolve("classes.jar"))) jars.add(x.resolve("classes.jar"));
                    if (Files.isDirectory(x.resolve("libs"))) {
                        try (Stream<Path> s = Files.list(x.resolve("libs"))) {
                            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                        }
                    }
                    // classes.jar comes first and the libs/ jars follow in name order. unzip
                    // replaces existing files, so a class found in two jars ends up as the later
                    // jar's copy.
                    for (Path jar : jars) {
                        unzip(jar, classesOut, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
                    }
                    Files.createDirectories(classStamp.getParent());
                    Files.writeString(classStamp, "");
                    unpacked++;
                }
                Path libManifest = x.resolve("AndroidManifest.xml");
                // Recorded for every AAR, including those skipped as up to date, because the aapt
                // stage and the manifest merge need all of them.
                libs.add(new Lib(name, x, scope, Files.exists(libManifest) ? manifestPackage(libManifest) : null));
            }
            Files.createDirectories(unpackedList.getParent());
            Files.write(unpackedList, names);
        }

        Path aaptDir = target.resolve("aapt");
        Path resApk = aaptDir.resolve("resources.ap_");
        Path genApp = target.resolve("generated-sources/aapt");
        Path genLibs = target.resolve("generated-sources/aapt-libs");
        Path assets = aaptDir.resolve("assets");
        Path mergedManifest = aaptDir.resolve("AndroidManifest.xml");
        // aapt reruns when any of these is newer than .done: the app's manifest, res and assets,
        // each AAR's unpack stamp (rewritten whenever it is unpacked again), this program and both
        // AAR lists.
        List<Path> inputs = new ArrayList<>(List.of(manifest, base.resolve("src/main/res"), base.resolve("src/main/assets")));
        for (Lib l : libs) inputs.add(l.dir().resolve(".unpacked"));
        inputs.add(base.resolve("tools/AndroidPrep.java"));
        inputs.add(target.resolve("aars/main.path"));
        inputs.add(target.resolve("aars/test.path"));
        Path aaptStamp = aaptDir.resolve(".done");
        boolean ranAapt = false;
        // It also reruns when the app's R.java folder is gone but the stamp is still there.
        if (!Files.exists(aaptStamp) || newestTime(inputs) > Files.getLastModifiedTime(aaptStamp).toMillis()
                || !Files.exists(genApp)) {
            // Clearing all outputs first keeps R.java files and assets of removed resources from
            // lingering. .done lives in aaptDir, so a failed aapt leaves no stamp and the next run
            // tries again.
            deleteTree(aaptDir);
            deleteTree(genApp);
            deleteTree(genLibs);
            Path genTmp = aaptDir.resolve("gen");
            Files.createDirectories(genTmp);
            Files.createDirectories(assets);
            // compat attributes (framework attributes that API 29's framework-res lacks)
            Set<String> compat = new TreeSet<>();
            for (Lib l : libs) {
                Path c = l.dir().resolve(".compat-attrs");
                if (Files.exists(c)) compat.addAll(Files.readAllLines(c));
            }
            compat.removeIf(String::isBlank);
            Path compatRes = aaptDir.resolve("compat-res");
            if (!compat.isEmpty()) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (String a : compat) {
                    // lStar gets the float format; any other attribute gets a broad union, so
                    // whatever value a library assigns is accepted. For example, compat {lStar}
                    // yields <attr name="android_lStar" format="float"/>.
                    sb.append("    <attr name=\"android_").append(a).append("\" format=\"")
                      .append(a.equals("lStar") ? "float" : "reference|string|color|dimension|boolean|integer|float|fraction")
                      .append("\"/>\n");
                }
                sb.append("</resources>\n");
                Files.createDirectories(compatRes.resolve("values"));
                Files.writeString(compatRes.resolve("values/values.xml"), sb.toString());
            }
            // assets: the app's first, then the libraries'
            copyTree(base.resolve("src/main/assets"), assets, false);
            // copyTree never overwrites here, so an app asset hides a library asset with the same
            // path, and an earlier library in sorted order hides a later one.
            for (Lib l : libs) copyTree(l.dir().resolve("assets"), assets, false);

            // Robolectric (binary resources) reads the manifest compiled into resources.ap_, so aapt gets the merged one
            writeMergedManifest(manifest, appPkg, libs, mergedManifest);
            // -m writes R.java into package folders under -J. --auto-add-overlay lets later -S
            // folders add resources the first one lacks instead of failing. -I compiles against
            // framework-res.apk without packaging it.
            List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay",
                    "-M", mergedManifest.toString(), "-I", FRAMEWORK_RES, "-J", genTmp.toString(),
                    "-F", resApk.toString(), "-A", assets.toString()));
            // -S: the first folder wins, so the app's res comes first
            if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
            for (Lib l : libs) {
                if (Files.isDirectory(l.dir().resolve("res"))) cmd.addAll(List.of("-S", l.dir().resolve("res").toString()));
            }
            if (!compat.isEmpty()) cmd.addAll(List.of("-S", compatRes.toString()));
            Set<String> extra = new TreeSet<>();
            // The library packages, deduplicated and sorted, without the app's own package; aapt
            // writes an R.java with the same ids for each one. For example, two AARs that declare
            // one package produce one R.
            for (Lib l : libs) if (l.pkg() != null && !l.pkg().equals(appPkg)) extra.add(l.pkg());
            if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
            Process p = start(cmd);
            // The output is read to the end before waitFor, so aapt cannot stall on a full pipe;
            // start merges stderr into it.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                System.err.println(out);
                throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
            }
            // app R -> generated-sources/aapt (kotlinc and javac); library R -> aapt-libs (javac only)
            Path appR = genTmp.resolve(appPkg.replace('.', '/')).resolve("R.java");
            // Any R.java outside the app package goes to aapt-libs and keeps its package path. The
            // list is collected first so the walk does not see the files being moved.
            try (Stream<Path> s = Files.walk(genTmp)) {
                for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                    Path dest = (r.equals(appR) ? genApp : genLibs).resolve(genTmp.relativize(r));
                    Files.createDirectories(dest.getParent());
                    Files.move(r, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Files.writeString(aaptStamp, "");
            ranAapt = true;
        }

        // Robolectric reads this from the test class path
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Written on every run, even when aapt was skipped, because emptying test-classes above
        // deletes it.
        Files.writeString(cfg, "android_merged_manifest=" + mergedManifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + resApk + "\n"
                + "android_custom_package=" + appPkg + "\n");
        // the sources that compile: src/main/java less the files named on pending.txt
        Set<String> pending = new HashSet<>();
        if (Files.exists(base.resolve("pending.txt"))) {
            for (String line : Files.readAllLines(base.resolve("pending.txt"))) {
                // Entries are paths relative to the project folder with forward slashes, such as
                // src/main/java/a/B.kt, and are trimmed. Blank lines and lines starting with # are
                // skipped.
                if (!line.isBlank() && !line.startsWith("#")) pending.add(line.trim());
            }
        }
        Path mainSrc = target.resolve("main-src");
        // Rebuilt from scratch on each run, so a file that was just added to pending.txt or
        // deleted from src/main/java also leaves the copy.
        deleteTree(mainSrc);
        Path javaSrc = base.resolve("src/main/java");
        try (Stream<Path> s = Files.walk(javaSrc)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = base.relativize(f).toString().replace(java.io.File.separatorChar, '/');
                if (pending.contains(rel)) continue;
                Path to = mainSrc.resolve(javaSrc.relativize(f));
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        System.out.printf("[AndroidPrep] %d AARs (%d unpacked to class folders), aapt %s, %d pending sources, %.1f s%n",
                libs.size(), unpacked, ranAapt ? "ran" : "up to date", pending.size(), (System.nanoTime() - t0) / 1e9);
    }

    // ------------------------------------------------------------------ resources
    static final Pattern ID_SHORT = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches every android:Name in a file, including references such as ?android:attr/x (group
     * "attr"); looksLikeAttrUse decides which matches are attribute uses.
     */
    static final Pattern ANDROID_REF = Pattern.compile("android:([A-Za-z0-9_]+)");

    /** Rewrites what aapt 1 (Android 10) cannot digest. Records renamed attributes. */
    static void fixResources(Path res, Set<String> fwAttrs, Path compatOut) throws IOException {
        if (!Files.isDirectory(res)) return;
        Set<String> compat = new TreeSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            String orig = text;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // Turns <id name="x"/> into <item type="id" name="x"/>; an id tag with other
                // attributes, or one with a closing tag, does not match and stays as it is.
                text = ID_SHORT.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
            }
            Matcher m = ANDROID_REF.matcher(text);
            // A name counts as missing when API 29's framework-res lacks it and it is used as an
            // attribute. For example, <item name="android:lStar"> gives {lStar} when fwAttrs lacks
            // lStar.
            Set<String> missing = new TreeSet<>();
            while (m.find()) if (!fwAttrs.contains(m.group(1)) && looksLikeAttrUse(text, m)) missing.add(m.group(1));
            for (String a : missing) {
                String q = Pattern.quote(a);
                if (values) {
                    // declare-styleable entry -> local attribute android_X (R field name unchanged)
                    text = text.replaceAll("<attr\\s+name=\"android:" + q + "\"", "<attr name=\"android_" + a + "\"");
                    // theme/style items that set it -> dropped
                    text = text.replaceAll("(?s)<item\\s+name=\"android:" + q + "\"[^>]*>.*?</item>", "");
                    compat.add(a);
                } else {
                    // Outside values folders (layouts, drawables, colours) the XML attribute is
                    // removed together with its value, e.g. ' android:lStar="0.5"'.
                    text = text.replaceAll("\\s+android:" + q + "\\s*=\\s*\"[^\"]*\"", "");
                }
            }
            if (!text.equals(orig)) Files.writeString(f, text, StandardCharsets.UTF_8);
        }
        if (!compat.isEmpty()) Files.write(compatOut, compat);
    }

    /** True where android:X names an attribute: attr/item name or an XML attribute, not a style parent. */
    static boolean looksLikeAttrUse(String text, Matcher m) {
        // Looks only at the 12 characters before the match and the 3 after it. In <attr
        // name="android:lStar"/> the text before ends in name=", so it is true;
        // android:lStar="0.5" has =" after it, so it is true; parent="android:Theme.X" has
        // neither, so it is false.
        int s = m.start();
        String before = text.substring(Math.max(0, s - 12), s);
        String after = text.substring(m.end(), Math.min(text.length(), m.end() + 3));
        return before.endsWith("name=\"") || after.matches("\\s*=.*") ;
    }

    /**
     * Reads the attribute names of framework-res.apk from aapt dump once and caches them one per
     * line. An existing cache is used as it is, so deleting the cache is what makes it reread
     * another framework-res. A failed dump or an empty list throws before anything is cached.
     */
    static Set<String> frameworkAttrs(Path cache) throws Exception {
        if (Files.exists(cache)) return new HashSet<>(Files.readAllLines(cache));
        if (!Files.exists(Path.of(FRAMEWORK_RES))) {
            throw new IllegalStateException(FRAMEWORK_RES + " is missing: apt-get install -y aapt android-framework-res");
        }
        Process p = start(List.of(AAPT, "dump", "resources", FRAMEWORK_RES));
        Set<String> attrs = new TreeSet<>();
        Matcher m = Pattern.compile("spec resource 0x0101\\w+ android:attr/([A-Za-z0-9_]+)")
                .matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) attrs.add(m.group(1));
        if (p.waitFor() != 0 || attrs.isEmpty()) throw new IllegalStateException("cannot read " + FRAMEWORK_RES);
        Files.createDirectories(cache.getParent());
        Files.write(cache, attrs);
        return attrs;
    }

    /**
     * stderr is merged into stdout so that one read gets all of the output; a failed launch is
     * rethrown with the command and an install hint.
     */
    static Process start(List<String> cmd) throws IOException {
        try {
            return new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IOException("cannot run " + cmd.get(0) + " (apt-get install -y aapt android-framework-res)", e);
        }
    }

    // ------------------------------------------------------------------ manifest
    /** The app manifest plus the activities that the libraries declare (e.g. ui-test-manifest's). */
    static void writeMergedManifest(Path appManifest, String appPkg, List<Lib> libs, Path out) throws Exception {
        // Only activity elements are taken from library manifests. The app's own activities, and
        // those of earlier libraries, win over a later one with the same absolute name.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element application = (Element) app.getElementsByTagName("application").item(0);
        String ns = "http://schemas.android.com/apk/res/android";
        Set<String> have = new HashSet<>();
        NodeList own = application.getElementsByTagName("activity");
        for (int i = 0; i < own.getLength(); i++) have.add(absolute(appPkg, ((Element) own.item(i)).getAttributeNS(ns, "name")));
        for (Lib l : libs) {
            Path lm = l.dir().resolve("AndroidManifest.xml");
            if (!Files.exists(lm) || l.pkg() == null) continue;
            Document d = f.newDocumentBuilder().parse(lm.toFile());
            NodeList acts = d.getElementsByTagName("activity");
            for (int i = 0; i < acts.getLength(); i++) {
                Element a = (Element) acts.item(i);
                String name = absolute(l.pkg(), a.getAttributeNS(ns, "name"));
                if (!have.add(name)) continue;
                Element copy = (Element) app.importNode(a, true);
                // Library names are made absolute because a relative name would resolve against
                // the app package in the merged manifest. For example, .TestActivity in package
                // a.b becomes a.b.TestActivity.
                copy.setAttributeNS(ns, "android:name", name);
                application.appendChild(copy);
            }
        }
        Files.createDirectories(out.getParent());
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(out.toFile()));
    }

    /**
     * Examples with pkg a.b: .X gives a.b.X, X gives a.b.X, and c.X stays c.X.
     */
    static String absolute(String pkg, String name) {
        return name.startsWith(".") ? pkg + name : name.contains(".") ? name : pkg + "." + name;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------ files
    interface NameFilter { boolean accept(String entry); }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                String n = e.getName();
                if (e.isDirectory() || !filter.accept(n)) continue;
                // Entries whose normalized path leaves dest, such as ../x, are skipped. Folders
                // are created from the file paths, since directory entries are skipped.
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path d = to.resolve(from.relativize(p).toString());
                // With overwrite false an existing file wins; a missing source folder copies
                // nothing.
                if (Files.exists(d) && !overwrite) continue;
                Files.createDirectories(d.getParent());
                Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Deepest paths come first, so each folder is already empty when it is deleted. An
            // IOException is rethrown unchecked out of the lambda, and an absent path does
            // nothing.
            s.sorted(Comparator.reverseOrder()).forEach(q -> {
                try { Files.delete(q); } catch (IOException e) { throw new UncheckedIOException(e); }
            });
        }
    }

    /**
     * Strictly older: equal times count as up to date.
     */
    static boolean isOlder(Path a, Path b) throws IOException {
        return Files.getLastModifiedTime(a).compareTo(Files.getLastModifiedTime(b)) < 0;
    }

    /**
     * Folders count as well as files, so adding or removing a file changes its folder's time; the
     * result is 0 when none of the paths exists.
     */
    static long newestTime(List<Path> paths) throws IOException {
        long newest = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path q : s.collect(Collectors.toList())) {
                    FileTime t = Files.getLastModifiedTime(q);
                    newest = Math.max(newest, t.toMillis());
                }
            }
        }
        return newest;
    }
}

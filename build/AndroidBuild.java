/*
 * Build step run by exec-maven-plugin before compile (JDK only): does for plain Maven what the Android
 * Gradle plugin would do for this app.
 *  1. unzips each AAR that Maven copied to target/aar-files/{main,test} and puts its classes into
 *     target/classes (or target/test-classes);
 *  2. rewrites the libraries' res/ for Debian's aapt v1 (API-29 framework), which reads no aapt2-only syntax;
 *  3. merges the library manifests into the app's;
 *  4. runs aapt: R.java for the app and every library package with resources, and target/resources.ap_;
 *  5. writes Robolectric's test_config.properties.
 * Usage: java AndroidBuild.java <project dir> <framework-res.apk>
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Runs as one static pass: main fills the static fields below, and the helpers then read them, so
 * readFrameworkNames must finish before rewriteLibraryRes or rewriteStyleables consult
 * frameworkNames.
 */
public class AndroidBuild {
    /**
     * android:name in this namespace is the key that manifest merging uses to match elements, and
     * library application attributes are copied only from this namespace.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Attributes in this namespace are stripped from copied manifest nodes, and
     * tools:node="remove" in it marks elements to delete.
     */
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * base is the absolute project dir, target is its target/ dir, and aars is a scratch dir that
     * is deleted and recreated on every run.
     */
    static Path base, target, aars;
    static String framework;
    /**
     * Filled with "type/name" keys from the framework APK's resource dump; the lookups here only
     * ever ask for "attr/..." entries.
     */
    static final Set<String> frameworkNames = new HashSet<>(); // "attr/name", "color/name", ...

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        framework = args[1];
        target = base.resolve("target");
        aars = target.resolve("aars");
        // Deleting first keeps files from libraries dropped since the last run out of this run's
        // res dirs.
        deleteTree(aars);
        Files.createDirectories(aars);
        List<Path> libRes = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        List<Path> manifests = new ArrayList<>();
        // Main-scope AARs are handled before test-scope ones; test AARs contribute only classes,
        // because of the continue below.
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aar-files").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            // Sorting fixes the order of libRes and packages, and so the order of -S roots and
            // extra packages given to aapt.
            for (Path aar : sorted(dir)) {
                // For example, "core-1.2.aar" is unpacked into aars/core-1.2.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = aars.resolve(name);
                unzip(aar, out);
                // classes.jar and every jar under libs/ are unpacked into the same classes dir; a
                // class file already there from an earlier jar is overwritten because unzip
                // replaces existing files.
                try (Stream<Path> jars = Stream.concat(Stream.of(out.resolve("classes.jar")),
                        Files.isDirectory(out.resolve("libs")) ? Files.list(out.resolve("libs")) : Stream.empty())) {
                    // The exists check skips AARs that ship no classes.jar.
                    for (Path jar : jars.collect(Collectors.toList())) if (Files.exists(jar)) unzip(jar, classes);
                }
                if (!scope.equals("main")) continue;
                Path manifest = out.resolve("AndroidManifest.xml");
                if (Files.exists(manifest)) manifests.add(manifest);
                Path res = out.resolve("res");
                // Empty res dirs are skipped, so they add no -S root and no extra package.
                if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                    libRes.add(res);
                    // The package comes from a regex match on the manifest text; duplicates are
                    // skipped so each package is listed once for aapt.
                    String pkg = attr(read(manifest), "package");
                    if (!packages.contains(pkg)) packages.add(pkg);
                }
            }
        }
        // Must run before rewriteLibraryRes, which keeps only android: attributes found in
        // frameworkNames.
        readFrameworkNames();
        Path generated = aars.resolve("generated-res/values");
        Files.createDirectories(generated);
        // Edits the library res files under aars/ in place and returns a values file with the
        // declarations and placeholders it decided are needed.
        String generatedValues = rewriteLibraryRes(libRes);
        // generated.xml sits in its own values dir, so its parent generated-res can be passed to
        // aapt as one more res root.
        Files.writeString(generated.resolve("generated.xml"), generatedValues);

        String appPackage = attr(read(base.resolve("src/main/AndroidManifest.xml")), "package");
        Path merged = aars.resolve("AndroidManifest.xml");
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), manifests, appPackage, merged);

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m writes R.java into the -J dir, -f overwrites existing output, and --auto-add-overlay
        // lets later -S roots add resources that earlier roots lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", framework, "-S", base.resolve("src/main/res").toString()));
        for (Path res : libRes) { cmd.add("-S"); cmd.add(res.toString()); }
        // getParent yields generated-res, the root that contains values/generated.xml.
        cmd.addAll(List.of("-S", generated.getParent().toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build; aapt's own messages already reached the console through
        // inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under test-classes so the file ends up on the test classpath at
        // com/android/tools/.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Points Robolectric at the merged manifest, the packaged resources and the package that
        // owns R.
        Files.writeString(config, "android_merged_manifest=" + merged + "\nandroid_resource_apk="
                + target.resolve("resources.ap_") + "\nandroid_custom_package=" + appPackage + "\n");
    }

    // ---- framework resource names -------------------------------------------------------------
    static void readFrameworkNames() throws Exception {
        // Merging stderr into stdout lets one reader drain all output, so the process cannot block
        // on a full pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        // Group 1 captures "type/name" from lines such as "spec resource 0x...
        // android:attr/textColor: ...", giving "attr/textColor".
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+/[^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) frameworkNames.add(m.group(1));
            }
        }
        // Waits only after the whole output has been read.
        p.waitFor();
    }

    // ---- library res rewriting for aapt v1 ----------------------------------------------------
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * Opening tags of named value resources; group 2 holds the tag's attributes, which NAME and
     * TYPE search.
     */
    static final Pattern NAMED = Pattern.compile("<(color|string|dimen|style|integer|bool|attr|declare-styleable|array|string-array|integer-array|plurals|fraction|drawable|item)\\b([^>]*)>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

    /**
     * The first pass reads every library res dir, collects macros from every file, records names
     * defined in dirs for API levels above 29 and deletes those dirs. The second pass rewrites
     * each remaining XML file in place and collects defined names and id references. The result
     * declares local float attrs, every referenced id and placeholders for dropped names that
     * nothing kept defines.
     */
    static String rewriteLibraryRes(List<Path> resDirs) throws Exception {
        Map<String, String> macros = new HashMap<>();
        Set<String> defined = new HashSet<>(), idRefs = new TreeSet<>();
        Set<String> localAttrs = new TreeSet<>();
        // Sorted maps and sets give generated.xml a stable order from run to run.
        Map<String, String> dropped = new TreeMap<>(); // "type/name" -> original name, of resources in dropped -vNN dirs
        for (Path res : resDirs) {
            for (Path dir : sorted(res)) {
                // The resource type is the text before the first dash, e.g. "drawable-hdpi-v31"
                // gives "drawable".
                String dirType = dir.getFileName().toString().split("-")[0];
                Matcher v = VERSION.matcher(dir.getFileName().toString());
                // values-v30 and layout-v31 are dropped, values-v29 is kept, and dirs without a
                // version qualifier are never dropped.
                boolean drop = v.find() && Integer.parseInt(v.group(1)) > 29;
                for (Path f : sorted(dir)) {
                    // In non-values dirs the resource name is the file name cut at its first dot,
                    // so "foo.9.png" records "drawable/foo".
                    if (drop && !dirType.equals("values")) {
                        String n = f.getFileName().toString().replaceAll("\\..*$", "");
                        dropped.put(dirType + "/" + n, n);
                    }
                    if (!f.toString().endsWith(".xml")) continue;
                    String text = read(f);
                    // Macros come from every file, dropped dirs included, before any substitution;
                    // when two files define one macro name, the later file's text wins.
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(text);
                    while (m.find()) macros.put(m.group(1), m.group(2));
                    if (drop && dirType.equals("values")) forEachNamed(text, (type, n) -> dropped.put(type + "/" + n, n));
                }
                // The dir is deleted only after its files were read, so the second pass no longer
                // sees it.
                if (drop) deleteTree(dir);
            }
        }
        for (Path res : resDirs) for (Path dir : sorted(res)) {
            String dirType = dir.getFileName().toString().split("-")[0];
            for (Path f : sorted(dir)) {
                // Every file in a non-values dir defines a resource named after the file.
                if (!dirType.equals("values")) defined.add(dirType + "/" + f.getFileName().toString().replaceAll("\\..*$", ""));
                if (!f.toString().endsWith(".xml")) continue;
                String text = read(f), original = text;
                // Removes the macro definitions themselves, together with any whitespace before
                // them.
                text = text.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
                Matcher mm = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), mm.group())));
                mm.appendTail(sb);
                text = sb.toString();
                // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Dimens whose body is only a number, optionally with % or %p, such as "50%p",
                // become fraction-format items.
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%p?)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                text = rewriteStyleables(text, localAttrs);
                // android: attributes and style items that the API-29 framework does not know
                text = Pattern.compile("\\s+android:([A-Za-z_]+)=\"[^\"]*\"").matcher(text).replaceAll(r ->
                        frameworkNames.contains("attr/" + r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
                // Same filter for style items that set an android: attribute.
                text = Pattern.compile("\\s*<item name=\"android:([A-Za-z_]+)\"[^>]*>[^<]*</item>").matcher(text).replaceAll(r ->
                        frameworkNames.contains("attr/" + r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
                // Names are collected after rewriting, so the definitions counted are the ones
                // aapt will see.
                if (dirType.equals("values")) forEachNamed(text, (type, n) -> defined.add(type + "/" + n));
                // Both @id/x and @+id/x are collected, and each becomes an id item in the
                // generated file.
                Matcher ids = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)").matcher(text);
                while (ids.find()) { idRefs.add(ids.group(1)); }
                // Only files whose text changed are written back.
                if (!text.equals(original)) Files.writeString(f, text);
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Declares the android_ replacements that rewriteStyleables made for unknown framework
        // attrs.
        for (String a : localAttrs) out.append("  <attr name=\"").append(a).append("\" format=\"float\"/>\n");
        for (String id : idRefs) out.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // A dropped name gets a placeholder only if no kept file defines it and it is not an id or
        // attr; e.g. a dropped "color/foo" with no other definition becomes a color with a fixed
        // value.
        for (Map.Entry<String, String> d : dropped.entrySet()) {
            String w = d.getKey();
            if (defined.contains(w) || w.startsWith("id/") || w.startsWith("attr/")) continue;
            String type = w.substring(0, w.indexOf('/')), name = d.getValue();
            switch (type) {
                case "color": out.append("  <color name=\"").append(name).append("\">#FF808080</color>\n"); break;
                case "style": out.append("  <style name=\"").append(name).append("\" parent=\"\"/>\n"); break;
                case "dimen": out.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                case "string": out.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                case "bool": out.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                case "integer": out.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                // Other types, such as layout or drawable, get no placeholder, only a warning on
                // stderr.
                default: System.err.println("AndroidBuild: no placeholder for " + w);
            }
        }
        return out.append("</resources>\n").toString();
    }

    /**
     * For each NAMED tag that has a name attribute, passes (type, name) to action; <item> uses its
     * type attribute and is skipped without one, and names ending in "array" map to "array", e.g.
     * <string-array name="a"> gives ("array", "a").
     */
    static void forEachNamed(String text, java.util.function.BiConsumer<String, String> action) {
        Matcher n = NAMED.matcher(text);
        while (n.find()) {
            Matcher nm = NAME.matcher(n.group(2));
            if (!nm.find()) continue;
            String type = n.group(1);
            if (type.equals("item")) { Matcher t = TYPE.matcher(n.group(2)); if (!t.find()) continue; type = t.group(1); }
            if (type.endsWith("array")) type = "array";
            action.accept(type, nm.group(1));
        }
    }

    /** In declare-styleables: no format on android: attrs, no duplicates, unknown android: attrs made local. */
    static String rewriteStyleables(String text, Set<String> localAttrs) {
        // Each declare-styleable is matched lazily across lines and rewritten on its own; seen is
        // reset per styleable, so duplicates are removed only within one.
        Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // Matches both self-closing attrs and attrs with a body, such as enum or flag
            // children, and takes the whitespace before each.
            Matcher a = Pattern.compile("\\s*<attr\\s+([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL).matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                Matcher nm = NAME.matcher(a.group(1));
                // An attr without a name gets the key "", so only the first unnamed attr in a
                // styleable survives.
                String name = nm.find() ? nm.group(1) : "";
                String repl = a.group();
                // The second and later attrs with the same name are replaced with nothing.
                if (!seen.add(name)) repl = "";
                else if (name.startsWith("android:")) {
                    String plain = name.substring(8);
                    // A known framework attr becomes a bare reference without format or body; an
                    // unknown android:foo becomes android_foo and is recorded for declaration;
                    // attrs without the android: prefix keep their original text.
                    if (frameworkNames.contains("attr/" + plain)) repl = "\n<attr name=\"" + name + "\"/>";
                    else { localAttrs.add("android_" + plain); repl = "\n<attr name=\"android_" + plain + "\"/>"; }
                }
                a.appendReplacement(body, Matcher.quoteReplacement(repl));
            }
            a.appendTail(body);
            // quoteReplacement keeps $ and \ in the rewritten body from being read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- manifest merging -----------------------------------------------------------------------
    static void mergeManifests(Path appManifest, List<Path> libs, String pkg, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element appRoot = app.getDocumentElement();
        Element application = first(appRoot, "application");
        List<String[]> removals = new ArrayList<>();
        for (Path lib : libs) {
            Element root = f.newDocumentBuilder().parse(lib.toFile()).getDocumentElement();
            for (Element e : children(root)) {
                String tag = e.getTagName();
                // A permission the app does not already declare by name is inserted before
                // <application>, keeping permissions ahead of it.
                if (tag.equals("uses-permission") || tag.equals("permission")) {
                    if (find(appRoot, tag, name(e, pkg)) == null) appRoot.insertBefore(adopt(app, e, pkg), application);
                } else if (tag.equals("application")) {
                    // Only android: attributes the app's <application> lacks are copied, so the
                    // app's own values are kept; ${applicationId} becomes the app package.
                    NamedNodeMap attrs = e.getAttributes();
                    for (int i = 0; i < attrs.getLength(); i++) {
                        Attr a = (Attr) attrs.item(i);
                        if (ANDROID_NS.equals(a.getNamespaceURI()) && !application.hasAttributeNS(ANDROID_NS, a.getLocalName()))
                            application.setAttributeNS(ANDROID_NS, "android:" + a.getLocalName(), a.getValue().replace("${applicationId}", pkg));
                    }
                    for (Element c : children(e)) mergeInto(app, application, c, pkg, removals);
                }
            }
        }
        // Removals wait until every library is merged, so they also hit nodes added by later
        // libraries; each removes only the first child with that tag and name.
        for (String[] r : removals) { Element e = find(application, r[0], r[1]); if (e != null) application.removeChild(e); }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(out.toFile()));
    }

    /**
     * A child marked tools:node="remove" is queued and not copied; a child without android:name is
     * always appended; a named child matching an existing tag and name is merged child by child
     * into it instead of duplicated, leaving the existing element's attributes as they are.
     */
    static void mergeInto(Document doc, Element parent, Element c, String pkg, List<String[]> removals) {
        String name = name(c, pkg);
        // A queued entry with a null name never matches in find, so it removes nothing.
        if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) { removals.add(new String[]{c.getTagName(), name}); return; }
        Element existing = name == null ? null : find(parent, c.getTagName(), name);
        if (existing == null) parent.appendChild(adopt(doc, c, pkg));
        else for (Element cc : children(c)) mergeInto(doc, existing, cc, pkg, removals);
    }

    static Node adopt(Document doc, Element e, String pkg) {
        // importNode deep-copies the library element into the app document; the library's own tree
        // is not changed.
        Element copy = (Element) doc.importNode(e, true);
        scrub(copy, pkg);
        return copy;
    }

    static void scrub(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing an attribute shifts the indexes of the live map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // Drops tools: attributes and the xmlns:tools declaration, whose value is the tools
            // URI; every other value gets ${applicationId} replaced.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) e.removeAttributeNode(a);
            else a.setValue(a.getValue().replace("${applicationId}", pkg));
        }
        for (Element c : children(e)) scrub(c, pkg);
    }

    static String name(Element e, String pkg) {
        String n = e.getAttributeNS(ANDROID_NS, "name");
        // An absent android:name reads as "", returned as null so unnamed elements never match by
        // name.
        return n.isEmpty() ? null : n.replace("${applicationId}", pkg);
    }

    static Element find(Element parent, String tag, String name) {
        // A null name matches nothing.
        for (Element c : children(parent)) if (c.getTagName().equals(tag) && name != null && name.equals(c.getAttributeNS(ANDROID_NS, "name"))) return c;
        return null;
    }

    static Element first(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        throw new IllegalStateException("no <" + tag + ">");
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        // Only element children are returned; text, comments and other nodes are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    // ---- files ---------------------------------------------------------------------------------
    static String attr(String xml, String name) {
        // Plain regex, not XML parsing: the first name="..." preceded by whitespace, e.g.
        // attr(xml, "package") reads package="a.b" as "a.b"; null when absent.
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }

    static List<Path> sorted(Path dir) throws IOException {
        // Entries are sorted by path for a deterministic order, and the stream is closed after
        // collecting.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside the target dir are skipped; parent
                // dirs are created because archives may omit directory entries.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each path's contents before the path itself, so every directory
            // is empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}

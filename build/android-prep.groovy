// gmavenplus execute @ generate-sources (resolves test scope first). See build-recipe.md.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
def P = project.properties, T = new File(project.build.directory), t0 = System.currentTimeMillis(), appPkg = P['android.package'], manifest = new File(P['android.manifest'])
int maxApi = (P['android.res.maxApi'] ?: '29') as int; def dropAttrs = (P['android.res.dropAndroidAttrs'] ?: '').split(/[,\s]+/).findAll { it }
def self = new File(project.basedir, 'build/android-prep.groovy')
def jarH = new DefaultArtifactHandler('jar'); jarH.setAddedToClasspath(true); jarH.setLanguage('java')
def unzip = { File z, File d -> new ZipFile(z).withCloseable { zf -> zf.entries().each { e ->
    def o = new File(d, e.name); if (e.directory) { o.mkdirs(); return }
    o.parentFile.mkdirs(); zf.getInputStream(e).withCloseable { i -> o.withOutputStream { it << i } } } } }
// 1. AAR -> classes.jar on every class path (kotlinc, javac, surefire read project.artifacts)
def libs = [], extra = [], all = new LinkedHashSet(project.artifacts)
all.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(T, "aars/${a.groupId}-${a.artifactId}"), stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.text != a.file.path) { dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir); stamp.text = a.file.path }
    if (new File(dir, 'classes.jar').exists()) { a.setFile(new File(dir, 'classes.jar')); a.setArtifactHandler(jarH) }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarH)
        x.setFile(j); extra << x }
    def mf = new File(dir, 'AndroidManifest.xml'), m = mf.exists() ? (mf.text =~ /package="([^"]+)"/) : null
    libs << [name: "${a.groupId}-${a.artifactId}", dir: dir, pkg: m?.find() ? m.group(1) : null]
}
if (extra) { all.addAll(extra); project.setResolvedArtifacts(all) }
// 2. res/ rewritten for aapt v1 + API-29 framework-res.apk
def tooNew = { String n -> def m = n =~ /-v(\d+)(?:-|$)/; m.find() && (m.group(1) as int) > maxApi }
def fixRes = { File src, File dst ->
    dst.deleteDir(); def files = []; def macros = [:]
    src.eachDir { d -> if (!tooNew(d.name)) d.eachFile { if (it.file) files << it } }
    files.findAll { it.parentFile.name.startsWith('values') && it.name.endsWith('.xml') }.each { f ->
        (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { x, n, v -> macros[n] = v.trim() } }
    files.each { f ->
        def o = new File(dst, "${f.parentFile.name}/${f.name}"); o.parentFile.mkdirs(); if (!f.name.endsWith('.xml')) { o.bytes = f.bytes; return }
        def s = f.getText('UTF-8').replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*/, '')
        for (int i = 0; i < 5 && s.contains('@macro/'); i++)
            s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { x, n -> macros.containsKey(n) ? macros[n] : x }
        s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
             .replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
             .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
             .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
        if (!f.parentFile.name.startsWith('values')) s = s.replaceAll(/"@id\//, '"@+id/')
        dropAttrs.each { n -> s = s.replaceAll(/\s*<attr\s+name="android:${n}"\s*\/>/, '').replaceAll(/\s+android:${n}="[^"]*"/, '') }
        o.setText(s, 'UTF-8') } }
def resDirs = []
if (new File(P['android.res']).directory) { fixRes(new File(P['android.res']), new File(T, 'app-res')); resDirs << new File(T, 'app-res') }
libs.each { l ->
    def r = new File(l.dir, 'res'); if (!r.directory || !r.list()) return
    def out = new File(T, "aar-res/${l.name}"), stamp = new File(T, "aar-res/${l.name}.done")
    if (!stamp.exists() || stamp.lastModified() < Math.max(new File(l.dir, '.unpacked').lastModified(), self.lastModified())) { fixRes(r, out); stamp.text = '' }
    resDirs << out }
// 3. aapt: app R.java (final ids; res/values/public.xml honoured), R.txt, resources.ap_
def genR = new File(T, 'generated-sources/r'); genR.deleteDir(); genR.mkdirs(); new File(T, 'r').mkdirs()
def apk = new File(T, 'resources.ap_'), assets = new File(project.basedir, 'src/main/assets')
def cmd = [['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch'], ['-M', manifest.path], ['-I', P['android.framework.res']],
           ['-J', genR.path], ['-F', apk.path], ['--output-text-symbols', "$T/r"]] + (P['android.extra.packages'] ? [['--extra-packages', P['android.extra.packages']]] : []) + (assets.directory ? [['-A', assets.path]] : []) + resDirs.collect { ['-S', it.path] }
new File(T, 'aapt-cmd.txt').text = cmd.collect { it.join(' ') }.join(' \\\n  ') + '\n'
def pr = cmd.flatten().execute(), err = new StringBuffer(); pr.consumeProcessOutput(err, err)
if (pr.waitFor() != 0) throw new RuntimeException("aapt failed (target/aapt-cmd.txt):\n$err")
// 4. R for each library package: symbols from the AAR's R.txt, ids from the app's R.txt
def rx = /^(int(?:\[\])?) (\w+) (\w+) (.*)$/, app = [:], byPkg = [:].withDefault { [:] }, missing = new TreeSet()
new File(T, 'r/R.txt').eachLine { def m = it =~ rx; if (m) app["${m[0][2]}/${m[0][3]}"] = m[0][4] }
libs.each { l -> def f = new File(l.dir, 'R.txt'); if (l.pkg && l.pkg != appPkg && f.exists())
    f.eachLine { def m = it =~ rx; if (m) byPkg[l.pkg]["${m[0][2]}/${m[0][3]}"] = m[0][1] } }
byPkg.each { pkg, syms ->
    def types = new TreeMap().withDefault { [] }
    syms.each { key, jt -> def (type, name) = key.split('/'); def v = app[key]
        if (v == null) { missing << key   // e.g. android:lStar slot, -v31-only resources, symbols of old libs
            v = jt == 'int[]' ? '{ }' : (type == 'styleable' && name.contains('_android_')) ? (app["styleable/${name.replace('_android_', '_')}"] ?: '0') : '0' }
        types[type] << "    public static final ${jt} ${name} = ${v};" }
    def f = new File(genR, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = "package $pkg;\npublic final class R {\n" + types.collect { k, v -> "  public static final class $k {\n${v.join('\n')}\n  }\n" }.join() + "}\n" }
new File(T, 'r/missing-symbols.txt').text = missing.join('\n')
project.addCompileSourceRoot(genR.path)
// 5. Robolectric (binary resources) reads this from the test class path
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties'); tc.parentFile.mkdirs(); tc.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${appPkg}\n"
println "[android-prep] ${libs.size()} AARs, ${resDirs.size()} res dirs, R for ${byPkg.size()} lib packages, ${missing.size()} stubbed symbols (target/r/missing-symbols.txt), ${System.currentTimeMillis() - t0} ms"

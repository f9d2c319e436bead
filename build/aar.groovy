// Puts each AAR's classes.jar on the class path, then links the app's res/ with the AARs' res/ through
// Debian's aapt into one resource package, with an R class for the app and each AAR package.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir
def gen = new File(project.properties['gen.dir'])
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    def zip = new ZipFile(a.file)
    zip.entries().findAll { !it.directory }.each { e ->
        if (e.name == 'classes.jar' || e.name == 'R.txt' || e.name == 'AndroidManifest.xml' || e.name.startsWith('res/')) {
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
            if (e.name.startsWith('res/') && e.name.endsWith('.xml')) {
                // Debian's aapt rejects <id name="x"/> and knows no android:lStar (API 31).
                out.text = out.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                                   .replaceAll(/\s*android:lStar="[^"]*"/, '')
                                   .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
            }
        }
    }
    zip.close()
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    a.file = new File(dir, 'classes.jar')
}

gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-J', gen.path,
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-I', project.properties['framework.res'], '-F', apk.path]
if (packages) cmd += ['--extra-packages', packages.unique().join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed: " + err)

// The R field of the dropped android:lStar stays, pointing at lStar's own index.
gen.eachFileRecurse { f ->
    if (f.name == 'R.java') f.text = f.text.replaceAll(/(public static (?:final )?int ColorStateListItem)_lStar(\s*=\s*\d+;)/, '$1_lStar$2\n$1_android_lStar$2')
}

// Robolectric finds the resource package and manifest through this file on the test class path.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\nandroid_custom_package=com.alrazo.fhe\n"

#!/usr/bin/env python3
"""Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied into
target/aars, puts their classes on the class path, runs Debian's aapt for R and the resource
package, and writes Robolectric's test_config.properties."""
import glob, io, os, re, subprocess, zipfile

root = os.path.dirname(os.path.abspath(__file__))
target = os.path.join(root, 'target')
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
resources_apk = os.path.join(target, 'resources.ap_')


def unpack_jar(data, out):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if not name.startswith('META-INF/'):
                jar.extract(name, out)


res_dirs, packages = [], []
main_aars = set(os.listdir(os.path.join(target, 'aars/main')))
for scope, out in (('main', 'classes'), ('test', 'test-classes')):
    for aar in sorted(glob.glob(os.path.join(target, 'aars', scope, '*.aar'))):
        name = os.path.basename(aar)
        if scope == 'test' and name in main_aars:
            continue
        unpacked = os.path.join(target, 'aar-unpacked', name[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(unpacked)
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    unpack_jar(z.read(entry), os.path.join(target, out))
        res = os.path.join(unpacked, 'res')
        if scope == 'main' and os.path.isdir(res) and os.listdir(res):
            res_dirs += ['-S', res]
        r_txt = os.path.join(unpacked, 'R.txt')
        if scope == 'main' and os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(unpacked, 'AndroidManifest.xml'), encoding='utf-8') as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

os.makedirs(os.path.join(target, 'generated-sources/r'), exist_ok=True)
subprocess.check_call(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
                       '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
                       '-S', os.path.join(root, 'src/main/res')] + res_dirs +
                      ['-J', os.path.join(target, 'generated-sources/r'),
                       '--custom-package', 'th.in.growthd.help',
                       '--extra-packages', ':'.join(packages), '-F', resources_apk])

config_dir = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=th.in.growthd.help\n'
            % (manifest, resources_apk))

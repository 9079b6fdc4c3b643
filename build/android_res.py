#!/usr/bin/env python3
"""Android resource step of the Maven build (there is no Gradle or SDK here).

Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes into
target/classes, their res/ into target/aar/<name>/res after the transforms that Debian's aapt1
needs; compiles src/main/res with them into target/resources.ap_; writes the app's R classes
(com.landenor.unodiary2 and com.landenor.unodiary.unodiary2) as sources and the libraries' R
classes, compiled, into target/classes.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
BINDING_PKG = 'com.landenor.unodiary.unodiary2'
CLASSES_ONLY = ('support-compat',)  # pre-androidx classes that compact-calendar-view loads


def run(*cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.exit('%s failed:\n%s%s' % (cmd[0], r.stdout, r.stderr))
    return r.stdout


def framework_attrs():
    out = run('aapt', 'dump', 'resources', FRAMEWORK_RES)
    return set(re.findall(r'spec resource 0x\w+ android:attr/(\w+)', out))


def fix_values(text, fw):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            name = re.search(r'\bname="([^"]+)"', a.group(0)).group(1)
            if name in seen or (name.startswith('android:') and name[8:] not in fw):
                return ''
            seen.add(name)
            return '<attr name="%s"/>' % name if name.startswith('android:') else a.group(0)
        body = re.sub(r'<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>', attr, body, flags=re.S)
        return m.group(1) + body + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in fw else '', text)
    return text


def fix_xml(text, fw, layout):
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in fw else '', text)
    if layout:
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


def prepare_aar(aar, fw):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, 'aar', name)
    stamp = os.path.join(out, '.done')
    if os.path.exists(stamp):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(aar) as z:
        z.extractall(os.path.join(out, 'raw'))
    raw = os.path.join(out, 'raw')
    jars = [os.path.join(raw, 'classes.jar')] + glob.glob(os.path.join(raw, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    # .kotlin_module files let kotlinc find the libraries' top-level functions (asLiveData...)
                    if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                        z.extract(n, os.path.join(TARGET, 'classes'))
    res = os.path.join(raw, 'res')
    if os.path.isdir(res) and not name.startswith(CLASSES_ONLY):
        macros = {}
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
        for d in sorted(os.listdir(res)):
            if re.search(r'-v(3\d|[4-9]\d)\b', d):
                continue
            for f in glob.glob(os.path.join(res, d, '*')):
                dst = os.path.join(out, 'res', d, os.path.basename(f))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if not f.endswith('.xml'):
                    shutil.copy(f, dst)
                    continue
                text = open(f, encoding='utf-8').read()
                for k, v in macros.items():
                    text = text.replace('@macro/' + k, v)
                if d.startswith('values'):
                    text = fix_values(text, fw)
                else:
                    text = fix_xml(text, fw, d.startswith('layout'))
                open(dst, 'w', encoding='utf-8').write(text)
    open(stamp, 'w').close()
    return out


def read_rtxt(path):
    rows = []
    for line in open(path, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) == 4:
            rows.append(p)
    return rows


def dropped(values, typ, name, jtype):
    """A library resource that aapt1 could not take (newer than API 29): its field stays, so the
    library's code links; an index of a dropped framework attr points at its app twin if any."""
    twin = re.match(r'(\w+)_android_(\w+)$', name)
    if typ == 'styleable' and twin and (typ, '%s_%s' % twin.groups()) in values:
        return values[(typ, '%s_%s' % twin.groups())]
    if jtype == 'int[]':
        return jtype, '{ }'
    return jtype, '-1' if typ == 'styleable' else '0'


def library_r(libs, app_rows):
    values = {(r[1], r[2]): (r[0], r[3].strip()) for r in app_rows}
    by_pkg = {}
    for lib in libs:
        rtxt, man = os.path.join(lib, 'raw', 'R.txt'), os.path.join(lib, 'raw', 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(man) or not os.path.isdir(os.path.join(lib, 'res')):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        by_pkg.setdefault(pkg, set()).update((r[1], r[2], r[0]) for r in read_rtxt(rtxt))
    src = os.path.join(TARGET, 'generated-sources', 'lib-r')
    shutil.rmtree(src, ignore_errors=True)
    files = []
    for pkg, names in sorted(by_pkg.items()):
        types = {}
        for typ, name, jtype in sorted(names):
            types.setdefault(typ, []).append((name,) + (values.get((typ, name)) or dropped(values, typ, name, jtype)))
        lines = ['package %s;' % pkg, 'public final class R {']
        for typ, fields in sorted(types.items()):
            lines.append(' public static final class %s {' % typ)
            for name, jtype, value in fields:
                lines.append('  public static %s %s = %s;' % (jtype, name, value))
            lines.append(' }')
        lines.append('}')
        path = os.path.join(src, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
        files.append(path)
    run('javac', '-nowarn', '-encoding', 'UTF-8', '-d', os.path.join(TARGET, 'classes'), *files)


def main():
    fw = framework_attrs()
    os.makedirs(os.path.join(TARGET, 'classes'), exist_ok=True)
    aars = sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar')), key=lambda a: ('material' not in a, a))
    libs = [prepare_aar(a, fw) for a in aars]
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    rdir = os.path.join(TARGET, 'r-txt')
    os.makedirs(rdir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK_RES, '-J', gen, '--extra-packages', BINDING_PKG, '--output-text-symbols', rdir,
            '-F', os.path.join(TARGET, 'resources.ap_')]
    run(*cmd)
    rtxt = os.path.join(rdir, 'R.txt')
    digest = hashlib.sha1(open(rtxt, 'rb').read() + open(__file__, 'rb').read()).hexdigest()
    stamp = os.path.join(TARGET, 'lib-r.sha1')
    if not os.path.exists(stamp) or open(stamp).read() != digest:
        library_r(libs, read_rtxt(rtxt))
        open(stamp, 'w').write(digest)


if __name__ == '__main__':
    main()

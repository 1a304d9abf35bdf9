package unnamed

import android.app.Application
import android.os.Environment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class) // for the external storage folder
@Config(application = Application::class)
class FileUtils2Test {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun writeMakesTheFoldersAndAppendAddsToTheEnd() {
        val file = File(tmp.root, "logs/day/app.log")
        FileUtils2.writeTextFile(file.path, "one\n", false)
        FileUtils2.appendTextFile(file.path, "two\n")
        assertEquals("one\ntwo\n", file.readText())
        FileUtils2.writeTextFile(file.path, "three\n", false)
        assertEquals("three\n", file.readText())
    }

    @Test
    fun copiesBytesAndDeletesATreeButNotAMissingFolder() {
        val src = File(tmp.root, "a.bin").apply { writeBytes(byteArrayOf(0, 1, 2, -1)) }
        val dest = File(tmp.root, "tree/sub/b.bin")
        dest.parentFile.mkdirs()
        assertTrue(FileUtils2.copyFile(src, dest))
        assertArrayEquals(src.readBytes(), dest.readBytes())
        assertTrue(FileUtils2.deleteDirectory(File(tmp.root, "tree").path))
        assertFalse(File(tmp.root, "tree").exists())
        assertFalse(FileUtils2.deleteDirectory(File(tmp.root, "missing").path))
    }

    @Test
    fun writingAndAppendingToExternalStorageReportSuccess() {
        val name = "/notes.txt"
        assertTrue(FileUtils2.writeTextToExternal(null, name, "one"))
        assertTrue(FileUtils2.appendTextToExternal(null, name, "two", "\n"))
        assertEquals("onetwo\n", File(Environment.getExternalStorageDirectory().path + name).readText())
    }

    @Test
    fun deleteRecursiveDeletesFullSubfolders() {
        File(tmp.root, "tree/sub/deeper").mkdirs()
        File(tmp.root, "tree/sub/deeper/a.txt").writeText("a")
        assertTrue(FileUtils2.deleteRecursive(File(tmp.root, "tree").path))
        assertFalse(File(tmp.root, "tree").exists())
    }
}

/*
 * Declares lookups for class data, package part names and classes; Request pairs a dh4 id with
 * optional prior bytes and a vc4.
 */
package unnamed

interface ClassFileFinder {
    data class Request(
        val classId: dh4,
        val previouslyFoundClassFileContent: ByteArray? = null,
        val outerClass: vc4? = null
    )

    fun findClassData(classId: eh4): jd4?
    fun getPackageParts(packageName: eh4): Set<String>?
    fun findClass(request: Request): vc4?
}

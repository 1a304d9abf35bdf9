// Part of the stand-in backend server (tests and the start command): what a handler does.
// To add one: a file in handlers/ with an object implementing Handler, and its name in Handlers.kt.
package standin.server

interface Handler {
    /** Whether this handler answers the request (by its type header, method, path or body). */
    fun accepts(request: ServerRequest): Boolean

    fun handle(request: ServerRequest, server: StandInServer): Reply
}

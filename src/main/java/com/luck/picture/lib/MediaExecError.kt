package com.luck.picture.lib

/** A picked picture's check (compress, copy, face detection) failed. */
class MediaExecError

package app.provider

/** Where the image picker takes the picture from; BOTH lets the user choose first. */
enum class ImageProvider { GALLERY, CAMERA, BOTH }

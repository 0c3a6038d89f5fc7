/*
 * Stand-in for the native part (libNativeImageProcessor) of com.zomato.photofilters, which no
 * registry here serves. AllEffectsActivity loads it in a static block; the stand-in filters in
 * this package do all their work in Java, so the library only has to exist. The build compiles it
 * with gcc into ${project.build.directory}/native, which is on java.library.path.
 */
const char native_image_processor_stand_in[] = "photofilters stand-in: filters run in Java";

package usbstorage;

/**
 * A file on a USB disk, kept by Music for the USB-disk source. That source is switched off in the
 * app (the browser hides its switch), so nothing here is used yet.
 */
public interface UsbStorageFile {
}

/*
 * Declares read-only accessors for one decoded barcode: raw text and bytes, corner points,
 * bounding box, rotation, format, value type, parsed content, email, phone, start and end info,
 * quality data, and preview and thumbnail images.
 */
package app.barcode;

import app.barcodeinfo.DateTimeInfo;
import app.barcodeinfo.PhoneInfo;

import app.barcodevalue.EmailInfo;
import app.barcodevalue.ParsedValue;
import app.barcodevalue.QualityInfo;
import app.barcodevalue.ValueType;

import android.graphics.Point;
import android.graphics.Rect;

import app.image.BarcodeImage;

/** One decoded barcode. */
public interface BarcodeResult{
    String getRawText();
    byte[] getRawBytes();
    Point[] getCornerPoints();
    ParsedValue getParsedValue();

    EmailInfo getEmailInfo();
    PhoneInfo getPhoneInfo();
    ValueType getValueType();
    int getFormat();
    QualityInfo getQualityInfo();
    Rect getBoundingBox();
    String getDisplayValue();

    BarcodeImage getPreview();
    int getRotationDegrees();

    DateTimeInfo getStartInfo();
    DateTimeInfo getEndInfo();
    BarcodeImage getThumbnail();
}

/*
 * Offers AES helpers keyed by two string resources. decipher opens an asset with a png name,
 * decrypts it through decipherStream into a fixed file in app storage and returns that file's
 * path. encryptIt and decryptIt use a second key to turn strings into Base64 ciphertext and back.
 * The context field is read from MainListActivity.rootContext when an instance is created, so that
 * field must already be set.
 */
package eu.zenriria.pebble.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import eu.zenriria.pebble.MainListActivity;
import eu.zenriria.pebble.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint({ "WorldReadableFiles", "TrulyRandom" })
public class CryptoService {
  // Captured at construction; if it is null then, every instance method throws
  // NullPointerException.
  private Context context = MainListActivity.rootContext;

  /******************************************* TRANSFORMATION *******************************************/
  public static String randomString() {
    Random generator = new Random();
    StringBuilder randomStringBuilder = new StringBuilder();
    int randomLength = generator.nextInt(10) + 5;
    char tempChar;

    for (int i = 0; i < randomLength; i++) {
      tempChar = (char) (generator.nextInt(96) + 32);
      randomStringBuilder.append(tempChar);
    }
    return randomStringBuilder.toString();
  }

  
  public String decipher(String app_name) throws IOException {
    // The output path is fixed, so each call writes over the same file.
    String watchappFile = context.getFilesDir().toString() + "/ttmm.pbw";
    String k = context.getResources().getString(R.string.k);
    File file = new File(watchappFile);
    // A missing asset throws IOException here, before any file is created or written.
    InputStream in = context.getResources().getAssets().open("images/" + app_name + ".png", 0);

    if (!file.exists())
      file.createNewFile();

    // Failures during decryption or writing are only printed; the path is still returned even if
    // the file is empty or partial.
    try {
      OutputStream out = context.openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);

      decipherStream(in, out, k);
      in.close();
      out.flush();
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return watchappFile;
  }

  
  public boolean decipherStream(InputStream inFile, OutputStream outFile, String keyString) {
    try {
      // Create the cipher
      Cipher decipher = Cipher.getInstance("AES");
      // Key bytes come from the platform default charset; AES init accepts only 16, 24 or 32
      // bytes, and any other length fails inside this try and is just printed.
      byte[] rawKey = keyString.getBytes();
      // Create the key
      SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
      decipher.init(Cipher.DECRYPT_MODE, skeySpec);

      CipherOutputStream cos = new CipherOutputStream(outFile, decipher);

      // read from file and buffer it to outFile
      int read;
      // Copies one byte at a time, flushing after each write.
      while ((read = inFile.read()) != -1) {
        cos.write(read);
        cos.flush();
      }

      // Closing finalizes the cipher so the last decrypted block is written out.
      cos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  
  @SuppressLint("TrulyRandom")
  public String encryptIt(String message) throws Exception {
    String k2 = context.getResources().getString(R.string.k2);
    SecretKeySpec k = new SecretKeySpec(k2.getBytes(), "AES");
    Cipher c;
    byte[] encryptionBytes;
    String encrypted;

    // Encrypt cycle
    c = Cipher.getInstance("AES");
    c.init(Cipher.ENCRYPT_MODE, k);
    // Cipher errors propagate to the caller through the throws clause.
    encryptionBytes = c.doFinal(message.getBytes()); // could be execpetion
    // Flag 0 is Base64.DEFAULT, whose output line breaks decryptIt's decode accepts.
    encrypted = Base64.encodeToString(encryptionBytes, 0);

    return encrypted;
  }

  
  public String decryptIt(String message) throws Exception {
    String k2 = context.getResources().getString(R.string.k2);
    SecretKeySpec k = new SecretKeySpec(k2.getBytes(), "AES");
    Cipher c;

    // Decrypt cycle
    c = Cipher.getInstance("AES");
    c.init(Cipher.DECRYPT_MODE, k);
    byte[] decodedValue = Base64.decode(message.getBytes(), 0);
    byte[] decValue = c.doFinal(decodedValue);
    // Uses the platform default charset, matching getBytes in encryptIt.
    String decryptedValue = new String(decValue);

    return decryptedValue;
  }
}

/*
 * Sends a reference number, four image strings and an IMEI number to a URL as one URL-encoded form
 * POST, and keeps the server's reply text in responseString. The constructor stores the values
 * through init, and Send_Now or Sending then builds the body, writes it and reads the reply. Each
 * entry point first checks $change; when it is set, the call is handed to it by signature string
 * and the local body is skipped.
 */
package com.ralvelin.ankur.imageupload;

import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

public class HttpDataRequest
  implements Runnable
{
  /**
   * When non-null, every method here forwards its call to this object instead of running its own
   * code.
   */
  public static transient volatile IncrementalChange $change;
  public String Image1;
  public String Image2;
  public String Image3;
  public String Image4;
  public String IMEINO;
  public String RefNo;
  /**
   * Stays null, like every field below, when init could not parse the URL string, because the URL
   * is built before any field is set.
   */
  public URL connectURL;
  public String responseString;
  
  public HttpDataRequest(String urlString, String refNo, String image1, String image2, String image3, String image4, String imeino)
  {
    init(urlString, refNo, image1, image2, image3, image4, imeino);
  }
  
  /**
   * Runs the upload on the caller's thread and returns only after the reply is read or an error is
   * logged, so responseString can be checked straight after.
   */
  public void Send_Now(FileInputStream fileStream)
  {
    IncrementalChange change = $change;
    if (change != null) {
      change._access$dispatch("Send_Now.(Ljava/io/FileInputStream;)V", new Object[] { this, fileStream });
    } else {
      Sending();
    }
  }
  
  public void Sending()
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      change._access$dispatch("Sending.()V", new Object[] { this });
      return;
    }
    // Any IOException is logged and swallowed; responseString then stays null, which tells callers
    // that the upload failed.
    try
    {
      URL url = new URL(this.connectURL.toString());
      // Each name and value is percent-encoded, so a refNo of "A 1&B" becomes "refno=A+1%26B" and
      // cannot split into a false field. Every value must be non-null, because URLEncoder.encode
      // throws NullPointerException on null.
      String data = URLEncoder.encode("refno", "UTF-8") + "=" + URLEncoder.encode(this.RefNo, "UTF-8");
      data = data + "&" + URLEncoder.encode("image1", "UTF-8") + "=" + URLEncoder.encode(this.Image1, "UTF-8");
      data = data + "&" + URLEncoder.encode("image2", "UTF-8") + "=" + URLEncoder.encode(this.Image2, "UTF-8");
      data = data + "&" + URLEncoder.encode("image3", "UTF-8") + "=" + URLEncoder.encode(this.Image3, "UTF-8");
      data = data + "&" + URLEncoder.encode("image4", "UTF-8") + "=" + URLEncoder.encode(this.Image4, "UTF-8");
      data = data + "&" + URLEncoder.encode("imeino", "UTF-8") + "=" + URLEncoder.encode(this.IMEINO, "UTF-8");
      URLConnection connection = url.openConnection();
      // For an http or https URL, enabling output turns the request into a POST.
      connection.setDoOutput(true);
      // The writer uses the platform's default charset, which does no harm here: after URL
      // encoding the body is plain ASCII.
      OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
      writer.write(data);
      writer.flush();
      // The buffered POST is sent when its reply is asked for; the whole reply is kept.
      Scanner reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
      // With the "\A" delimiter the whole stream is a single token. An empty reply gives "" rather
      // than null, so an empty answer can be told apart from a failed upload.
      this.responseString = reply.hasNext() ? reply.next() : "";
      reply.close();
      writer.close();
    }
    catch (MalformedURLException ex)
    {
      // This catch must come before the IOException catch, since MalformedURLException is a
      // subclass and would otherwise be unreachable and fail to compile.
      Log.e("ABC", "URL error: " + ex.getMessage(), ex);
    }
    catch (IOException ioe)
    {
      Log.e("ABC", "IO error: " + ioe.getMessage(), ioe);
    }
  }
  
  /**
   * When $change is null, run returns at once and does no work.
   */
  @Override
  public void run()
  {
    IncrementalChange change = $change;
    if (change != null) {
      change._access$dispatch("run.()V", new Object[] { this });
    }
  }
  
  // Constructor used by Instant Run when a patched class supplies the constructor arguments.
  HttpDataRequest(Object[] args, InstantReloadException e)
  {
    initFromArgs(args, e);
  }
  
  // Lets an Instant Run patch call the superclass methods of this class by signature hash.
  public static Object access$super(HttpDataRequest request, String name, Object... args)
  {
    try
    {
      Object result;
      // The name is matched by its hash. int and boolean results are boxed so that a single Object
      // can be returned, and a name with no match throws InstantReloadException.
      switch (name.hashCode())
      {
      case -2128160755:
        result = request.super$toString();
        break;
      case -1600833221:
        request.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
        result = null;
        break;
      case -1554832987:
        request.super$finalize();
        result = null;
        break;
      case -1166127280:
        request.super$notify();
        result = null;
        break;
      case -1021472056:
        request.super$wait(((Number) args[0]).longValue());
        result = null;
        break;
      case -712101345:
        request.super$notifyAll();
        result = null;
        break;
      case 201261558:
        result = request.super$getClass();
        break;
      case 244142972:
        request.super$wait();
        result = null;
        break;
      case 1403628309:
      {
        int hashCode = request.super$hashCode();
        result = new Integer(hashCode);
        break;
      }
      case 1814730534:
      {
        boolean equals = request.super$equals(args[0]);
        result = new Boolean(equals);
        break;
      }
      case 2025021518:
        result = request.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/ralvelin/ankur/imageupload/HttpDataRequest"));
      }
      return result;
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  private void init(String urlString, String refNo, String image1, String image2, String image3, String image4, String imeino)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // Slot 0 holds the array itself, and slots 1 to 7 hold the constructor arguments, which the
      // patch may rewrite in place. That is why they are read back before chaining.
      Object[] args = new Object[8];
      args[0] = args;
      args[1] = urlString;
      args[2] = refNo;
      args[3] = image1;
      args[4] = image2;
      args[5] = image3;
      args[6] = image4;
      args[7] = imeino;
      Object[] ctorArgs = (Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", args);
      urlString = (String) args[1];
      refNo = (String) args[2];
      image1 = (String) args[3];
      image2 = (String) args[4];
      image3 = (String) args[5];
      image4 = (String) args[6];
      imeino = (String) args[7];
      initFromArgs(ctorArgs, null);
    }
    // Once the patched body has run, return skips the local assignments so the fields are not set
    // twice.
    if (change != null) {
      change._access$dispatch("init$body.(Lcom/ralvelin/ankur/imageupload/HttpDataRequest;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, urlString, refNo, image1, image2, image3, image4, imeino });
      return;
    }
    try
    {
      // Any failure here, such as a malformed URL or a null string, is only logged, so the object
      // is still built with null fields.
      this.connectURL = new URL(urlString);
      this.RefNo = refNo;
      this.Image1 = image1;
      this.Image2 = image2;
      this.Image3 = image3;
      this.Image4 = image4;
      this.IMEINO = imeino;
    }
    catch (Exception e)
    {
      Log.i("HttpFileUpload", "URL Malformatted");
    }
  }
  
  private void initFromArgs(Object[] args, InstantReloadException e)
  {
    try
    {
      // args[0] names the constructor to chain to. One known name calls init with args[1] to
      // args[7], the other does nothing, and any other name throws.
      String name = (String) args[0];
      switch (name.hashCode())
      {
      case -1968665286:
        break;
      case -1257389987:
        init((String) args[1], (String) args[2], (String) args[3], (String) args[4], (String) args[5], (String) args[6], (String) args[7]);
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/ralvelin/ankur/imageupload/HttpDataRequest"));
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // Because of erasure the cast to T is not checked at run time, so a checked Throwable passes
    // through unwrapped. The RuntimeException return type lets callers write "throw
    // rethrow$(...)".
    throw (T) thrown;
  }
  
  /**
   * These private helpers call Object's methods through super on this instance, which access$super
   * cannot do from a static context.
   */
  private String super$toString()
  {
    return super.toString();
  }
  
  private void super$wait(long timeout, int nanos) throws InterruptedException
  {
    super.wait(timeout, nanos);
  }
  
  private void super$finalize() throws Throwable
  {
    super.finalize();
  }
  
  private void super$notify()
  {
    super.notify();
  }
  
  private void super$wait(long timeout) throws InterruptedException
  {
    super.wait(timeout);
  }
  
  private void super$notifyAll()
  {
    super.notifyAll();
  }
  
  private Class super$getClass()
  {
    return super.getClass();
  }
  
  private void super$wait() throws InterruptedException
  {
    super.wait();
  }
  
  private int super$hashCode()
  {
    return super.hashCode();
  }
  
  private boolean super$equals(Object other)
  {
    return super.equals(other);
  }
  
  private Object super$clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}

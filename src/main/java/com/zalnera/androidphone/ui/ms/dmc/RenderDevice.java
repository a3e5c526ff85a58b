/*
 * DMSDevice with render state: protocolVersion defaults to "11", selected and supportsLive to
 * false, and enabled to true; the constructors only forward to DMSDevice.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public class RenderDevice
  extends DMSDevice
{
  public String protocolVersion = "11";
  public boolean selected = false;
  public boolean supportsLive = false;
  public boolean enabled = true;
  
  public RenderDevice() {}
  
  public RenderDevice(String id, String name)
  {
    super(id, name);
  }
  
  public RenderDevice(String id, String name, String address)
  {
    super(id, name, address);
  }
}

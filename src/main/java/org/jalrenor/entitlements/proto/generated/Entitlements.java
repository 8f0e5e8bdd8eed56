/*
 * Builds the runtime schema for a set of entitlement request and response messages. A static
 * initializer parses an embedded serialized file descriptor once, when the class first loads. It
 * then looks up each message type by position and fills package-private descriptor and
 * field-accessor-table fields. Message classes in the same package read those fields for
 * reflective field access, and class initialization ensures they are all assigned before first
 * use. The schema declares no extensions, so both registration methods end up doing nothing.
 */
package org.jalrenor.entitlements.proto.generated;

/**
 * Holds only static schema state and is never instantiated.
 */
public final class Entitlements {
  private Entitlements() {}
  /**
   * Empty because the schema defines no extensions; it exists so callers can register every schema
   * file the same way.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Accepts the full registry and forwards to the lite overload, so both entry points behave
   * identically.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload; without it, overload resolution would pick this same
    // method and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Assigned in the static block from top-level message index 0; each descriptor field below is
   * paired with an accessor table built from it.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsRequest_descriptor;
  /**
   * Maps a message's fields to property names, from which reflective getters and setters are
   * resolved by name.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_fieldAccessorTable;
  /**
   * Describes the nested key/value entry type that backs a map field, whose entries travel as
   * repeated key/value messages.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_CentralAuthTokensEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_CentralAuthTokensEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_Entitlement_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_Entitlement_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlementsResult_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlementsResult_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlement_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlement_fieldAccessorTable;

  /**
   * Never returns null once class initialization completes, because the static block assigns the
   * descriptor before anything else.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Written exactly once, in the static block, and read through getDescriptor by that block's
   * later lookups.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema split across concatenated literals; the escaped bytes must stay exact,
    // since any altered byte can make parsing fail.
    String[] descriptorData = {
      "\n\022entitlements.proto\022&com.jalrenor.jfcon" +
      "nect.v1.entitlements\"\030\n\026GetEntitlementsR" +
      "equest\"\257\003\n\027GetEntitlementsResponse\022I\n\014en" +
      "titlements\030\001 \003(\01323.com.jalrenor.jfconnec" +
      "t.v1.entitlements.Entitlement\022\031\n\021is_enfo" +
      "rcement_on\030\002 \001(\010\022!\n\031migrated_enforced_pr" +
      "oduct\030\003 \003(\t\022\030\n\020is_jpd_connected\030\004 \001(\010\022\016\n" +
      "\006jpd_id\030\005 \001(\t\022s\n\023central_auth_tokens\030\006 \003" +
      "(\0132V.com.jalrenor.jfconnect.v1.entitleme" +
      "nts.GetEntitlementsResponse.CentralAuthT" +
      "okensEntry\022\017\n\007is_saas\030\007 \001(\010\022!\n\031technical" +
      "_subscription_id\030\010 \001(\t\0328\n\026CentralAuthTok" +
      "ensEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028\001" +
      "\"\273\001\n\013Entitlement\022\014\n\004name\030\001 \001(\t\022\r\n\005value\030" +
      "\002 \001(\003\022\023\n\013expiry_date\030\003 \001(\003\022\033\n\023product_ex" +
      "piry_date\030\004 \001(\003\022\020\n\010is_trial\030\005 \001(\010\022\023\n\013cus" +
      "tomer_id\030\006 \001(\t\022\031\n\021blocking_quantity\030\007 \001(" +
      "\003\022\033\n\023dependent_on_action\030\010 \001(\t\"<\n\032GetEnt" +
      "itlementsBulkRequest\022\036\n\026technical_server" +
      "_names\030\001 \003(\t\"\261\001\n\033GetEntitlementsBulkResp" +
      "onse\022Q\n\007servers\030\001 \003(\0132@.com.jalrenor.jfc" +
      "onnect.v1.entitlements.ServerEntitlement" +
      "sResult\022#\n\033number_of_servers_requested\030\002" +
      " \001(\005\022\032\n\022number_of_failures\030\003 \001(\005\"\250\001\n\030Ser" +
      "verEntitlementsResult\022\035\n\025technical_serve" +
      "r_name\030\001 \001(\t\022V\n\023server_entitlements\030\002 \003(" +
      "\01329.com.jalrenor.jfconnect.v1.entitlemen" +
      "ts.ServerEntitlement\022\025\n\rerror_message\030\003 " +
      "\001(\t\"\233\001\n\021ServerEntitlement\022\r\n\005value\030\001 \001(\003" +
      "\022\030\n\020entitlement_name\030\002 \001(\t\022\023\n\013expiry_dat" +
      "e\030\003 \001(\003\022\033\n\023product_expiry_date\030\004 \001(\003\022\020\n\010" +
      "is_trial\030\005 \001(\010\022\031\n\021blocking_quantity\030\006 \001(" +
      "\0032\315\002\n\021JFConnectResource\022\224\001\n\017GetEntitleme" +
      "nts\022>.com.jalrenor.jfconnect.v1.entitlem" +
      "ents.GetEntitlementsRequest\032?.com.jalren" +
      "or.jfconnect.v1.entitlements.GetEntitlem" +
      "entsResponse\"\000\022\240\001\n\023GetEntitlementsBulk\022B" +
      ".com.jalrenor.jfconnect.v1.entitlements." +
      "GetEntitlementsBulkRequest\032C.com.jalreno" +
      "r.jfconnect.v1.entitlements.GetEntitleme" +
      "ntsBulkResponse\"\000B<\n)org.jalrenor.entitl" +
      "ements.proto.generatedP\001Z\r/entitlementsb" +
      "\006proto3"
    };
    // The empty dependency array means the schema imports no other files; an exception thrown here
    // surfaces as an ExceptionInInitializerError and leaves the class unusable.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message lookups are by position, so index 0 must match the first message declared in the
    // serialized schema, or fields would bind to the wrong type.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The empty name array reflects a request message with no fields.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsRequest_descriptor,
        new String[] { });
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Names pair with fields by position, so the eight entries must follow the descriptor's field
    // order; for example, "IsEnforcementOn" binds to the second field, a boolean.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_descriptor,
        new String[] { "Entitlements", "IsEnforcementOn", "MigratedEnforcedProduct", "IsJpdConnected", "JpdId", "CentralAuthTokens", "IsSaas", "TechnicalSubscriptionId", });
    // Taken from the response's nested types rather than the top-level list, because the entry
    // type is declared inside the response; position 0 is its only nested type.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_CentralAuthTokensEntry_descriptor =
      internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_descriptor.getNestedTypes().get(0);
    // Map entries always carry exactly these two properties, key then value.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_CentralAuthTokensEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsResponse_CentralAuthTokensEntry_descriptor,
        new String[] { "Key", "Value", });
    // Index 2 follows the response; nested types do not occupy slots in the top-level list, so the
    // map entry does not shift this index.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_Entitlement_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Eight names in field order, beginning with "Name" and ending with "DependentOnAction".
    internal_static_com_jalrenor_jfconnect_v1_entitlements_Entitlement_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_Entitlement_descriptor,
        new String[] { "Name", "Value", "ExpiryDate", "ProductExpiryDate", "IsTrial", "CustomerId", "BlockingQuantity", "DependentOnAction", });
    // Index 3 is the bulk request, which carries a single repeated list of names.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // One property name for the bulk request's only field, matching its single declared field.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkRequest_descriptor,
        new String[] { "TechnicalServerNames", });
    // Index 4 is the bulk response.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkResponse_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Three properties: a repeated list of per-server results followed by two integer counters.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_GetEntitlementsBulkResponse_descriptor,
        new String[] { "Servers", "NumberOfServersRequested", "NumberOfFailures", });
    // Index 5 is the per-server result that the bulk response repeats.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlementsResult_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // Three properties, with the per-server entitlements list in the middle position to match the
    // declared order.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlementsResult_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlementsResult_descriptor,
        new String[] { "TechnicalServerName", "ServerEntitlements", "ErrorMessage", });
    // Index 6 is the last top-level message, so seven message types are resolved in total.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlement_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // "Value" comes first here, unlike the other entitlement message where "Name" leads, because
    // each table follows its own message's field order rather than a shared layout.
    internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlement_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_entitlements_ServerEntitlement_descriptor,
        new String[] { "Value", "EntitlementName", "ExpiryDate", "ProductExpiryDate", "IsTrial", "BlockingQuantity", });
  }
}

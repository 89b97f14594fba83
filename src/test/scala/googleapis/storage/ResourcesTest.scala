/*
 * A single JUnit test that round-trips one sample JSON document per resource type through its
 * circe decoder and encoder and requires the result to equal the parsed input. The samples are
 * built from shared fragments spliced into list and request types by string interpolation, so a
 * nested codec is exercised wherever its fragment appears. Because encoders write None as null,
 * the comparison drops nulls first; a sample must therefore omit absent fields rather than write
 * null, and every key in it must be both read and written back by the codecs.
 */
package googleapis.storage

import io.circe.{Decoder, Encoder, Json}
import io.circe.jawn.parse
import org.junit.Assert._
import org.junit.Test

/** Every resource reads the API's JSON with its decoder and writes the same JSON back with its encoder. */
class ResourcesTest {
  /**
   * Parses, decodes to A and encodes back; toTry.get throws on a parse or decode error, so a bad
   * sample or codec fails the test with that error rather than a failed assertion.
   */
  private def sameJsonBack[A: Decoder: Encoder](text: String): Unit = {
    val json = parse(text).toTry.get
    val decoded = json.as[A].toTry.get
    // deepDropNullValues removes the encoder's nulls at every depth, so only the fields present in
    // the sample are compared, and a key the decoder ignores is missing from the re-encoded side
    // and breaks the equality.
    assertEquals(json, Encoder[A].apply(decoded).deepDropNullValues)
  }

  /**
   * The shared object ACL, reused in the object's acl, the bucket's defaultObjectAcl and the
   * ObjectAccessControls list; its keys are not in the encoders' field order, so the round trip
   * relies on circe comparing JSON objects by their key-value pairs rather than by order.
   */
  private val acl = """{"entityId": "e1", "etag": "t1", "email": "a@x.com", "role": "READER", "generation": 7, "domain": "x.com",
    "selfLink": "l1", "object": "o1", "id": "i1", "entity": "user-a@x.com", "bucket": "b1", "kind": "storage#objectAccessControl",
    "projectTeam": {"projectNumber": "42", "team": "owners"}}"""
  /**
   * The object sample, spliced into ComposeRequest as destination and into RewriteResponse as
   * resource.
   */
  private val obj = s"""{"acl": [$acl], "bucket": "b1", "contentType": "text/plain",
    "customerEncryption": {"encryptionAlgorithm": "AES256", "keySha256": "k1"}, "etag": "t2", "generation": 8, "id": "i2",
    "kind": "storage#object", "metageneration": 2, "name": "n1", "owner": {"entity": "user-o", "entityId": "o2"},
    "retention": {"mode": "Locked", "retainUntilTime": "2030-01-01T00:00:00Z"}, "selfLink": "l2", "storageClass": "COLDLINE",
    "timeCreated": "2026-01-01T00:00:00Z", "updated": "2026-01-02T00:00:00Z"}"""
  /**
   * All twenty-six Bucket fields are present with their nested parts, so a field left out of any
   * bucket-part codec breaks this round trip; its acl entry is a bucket ACL written out here, not
   * the shared object acl.
   */
  private val bucket = s"""{"acl": [{"entityId": "e3", "etag": "t3", "email": "b@x.com", "role": "OWNER", "domain": "y.com",
    "selfLink": "l3", "id": "i3", "entity": "user-b@x.com", "bucket": "b2", "kind": "storage#bucketAccessControl",
    "projectTeam": {"projectNumber": "43", "team": "editors"}}], "billing": {"requesterPays": true},
    "cors": [{"maxAgeSeconds": 60, "method": ["GET"], "origin": ["https://x.com"], "responseHeader": ["Content-Type"]}],
    "defaultObjectAcl": [$acl], "etag": "t4", "generation": 9, "iamConfiguration": {"uniformBucketLevelAccess":
    {"enabled": true, "lockedTime": "2026-03-01T00:00:00Z"}}, "id": "i4", "ipFilter": {"mode": "Enabled",
    "publicNetworkSource": {"allowedIpCidrRanges": ["10.0.0.0/8"]}, "vpcNetworkSources": [{"allowedIpCidrRanges":
    ["192.168.0.0/16"], "network": "projects/p/global/networks/n"}]}, "kind": "storage#bucket", "lifecycle": {"rule":
    [{"action": {"storageClass": "ARCHIVE", "type": "SetStorageClass"}, "condition": {"matchesPattern": "p.*",
    "noncurrentTimeBefore": "2026-01-03", "numNewerVersions": 1, "daysSinceCustomTime": 2, "age": 3, "createdBefore": "2026-01-04",
    "matchesStorageClass": ["STANDARD"], "isLive": false, "customTimeBefore": "2026-01-05", "daysSinceNoncurrentTime": 4,
    "matchesSuffix": [".log"], "matchesPrefix": ["logs/"]}}]}, "location": "EU", "logging": {"logBucket": "lb",
    "logObjectPrefix": "lp"}, "metageneration": 3, "name": "n2", "objectRetention": {"mode": "Enabled"}, "owner": {"entity":
    "project-owners-42", "entityId": "o3"}, "retentionPolicy": {"effectiveTime": "2026-01-06T00:00:00Z", "isLocked": false,
    "retentionPeriod": 3600}, "selfLink": "l4", "softDeletePolicy": {"effectiveTime": "2026-01-07T00:00:00Z",
    "retentionDurationSeconds": 604800}, "softDeleteTime": "2026-01-08T00:00:00Z", "storageClass": "STANDARD",
    "timeCreated": "2026-01-09T00:00:00Z", "updated": "2026-01-10T00:00:00Z", "versioning": {"enabled": true},
    "website": {"mainPageSuffix": "index.html", "notFoundPage": "404.html"}}"""
  /**
   * pendingUpdate false checks that a false Boolean survives, since only nulls are dropped before
   * comparing.
   */
  private val cache = """{"state": "running", "createTime": "c1", "anywhereCacheId": "z1", "selfLink": "l5",
    "admissionPolicy": "admit-on-first-miss", "id": "i5", "bucket": "b3", "kind": "storage#anywhereCache", "ttl": "86400s",
    "zone": "z1", "updateTime": "u1", "pendingUpdate": false}"""
  /**
   * response and metadata carry arbitrary keys such as a and b, so they must come back as
   * free-form JSON objects; error nests a details list.
   */
  private val operation = """{"name": "op1", "selfLink": "l6", "response": {"a": 1}, "error": {"code": 5, "details":
    [{"reason": "gone"}], "message": "not found"}, "done": true, "metadata": {"b": "c"}, "kind": "storage#operation"}"""
  /**
   * pendingRenameInfo nests a one-field object, exercising that part's codec inside Folders.
   */
  private val folder = """{"name": "f1", "createTime": "c2", "selfLink": "l7", "pendingRenameInfo": {"operationId": "op2"},
    "id": "i7", "bucket": "b4", "kind": "storage#folder", "updateTime": "u2", "metageneration": 4}"""
  private val managedFolder = """{"name": "m1", "createTime": "c3", "selfLink": "l8", "id": "i8", "bucket": "b5",
    "kind": "storage#managedFolder", "updateTime": "u3", "metageneration": 5}"""
  /**
   * The keys keep the API's snake_case names such as payload_format and custom_attributes, and id
   * is a string even though it holds digits.
   */
  private val notification = """{"etag": "t5", "payload_format": "JSON_API_V1", "selfLink": "l9", "custom_attributes":
    {"k": "v"}, "id": "9", "event_types": ["OBJECT_DELETE"], "object_name_prefix": "in/", "topic": "t", "kind": "storage#notification"}"""

  /**
   * The checks run in sequence, so the first type that fails throws and the later ones go
   * unchecked.
   */
  @Test def everyResourceReadsAndWritesTheApisJson(): Unit = {
    sameJsonBack[Bucket](bucket)
    // Buckets wraps the full bucket sample, so list responses reuse Bucket's codec.
    sameJsonBack[Buckets](s"""{"items": [$bucket], "kind": "storage#buckets", "nextPageToken": "p1"}""")
    sameJsonBack[ComposeRequest](s"""{"destination": $obj, "kind": "storage#composeRequest", "sourceObjects": [{"generation": 10,
      "name": "s1", "objectPreconditions": {"ifGenerationMatch": 11}}]}""")
    sameJsonBack[RewriteResponse](s"""{"totalBytesRewritten": 12, "resource": $obj, "rewriteToken": "r1", "done": false,
      "kind": "storage#rewriteResponse", "objectSize": 13}""")
    sameJsonBack[ObjectAccessControls](s"""{"items": [$acl], "kind": "storage#objectAccessControls"}""")
    sameJsonBack[Policy]("""{"bindings": [{"condition": {"description": "d", "expression": "true", "location": "f", "title": "t"},
      "members": ["allUsers"], "role": "roles/storage.objectViewer"}], "etag": "t6", "kind": "storage#policy",
      "resourceId": "projects/_/buckets/b", "version": 3}""")
    sameJsonBack[AnywhereCaches](s"""{"items": [$cache], "kind": "storage#anywhereCaches", "nextPageToken": "p2"}""")
    sameJsonBack[GoogleLongrunningListOperationsResponse](s"""{"kind": "storage#operations", "nextPageToken": "p3",
      "operations": [$operation]}""")
    sameJsonBack[Folders](s"""{"items": [$folder], "kind": "storage#folders", "nextPageToken": "p4"}""")
    sameJsonBack[ManagedFolders](s"""{"items": [$managedFolder], "kind": "storage#managedFolders", "nextPageToken": "p5"}""")
    sameJsonBack[Notifications](s"""{"items": [$notification], "kind": "storage#notifications"}""")
    sameJsonBack[HmacKey]("""{"kind": "storage#hmacKey", "metadata": {"etag": "t7", "state": "ACTIVE", "accessId": "a1",
      "timeCreated": "c4", "projectId": "p", "selfLink": "l10", "id": "i10", "updated": "u4", "serviceAccountEmail": "s@x.com",
      "kind": "storage#hmacKeyMetadata"}, "secret": "s1"}""")
    // allowOverwrite false is another Boolean that must be written back as false rather than
    // dropped.
    sameJsonBack[BulkRestoreObjectsRequest]("""{"copySourceAcl": true, "softDeletedAfterTime": "c5", "softDeletedBeforeTime": "c6",
      "allowOverwrite": false, "matchGlobs": ["**.txt"]}""")
    sameJsonBack[BucketStorageLayout]("""{"location": "NAM4", "hierarchicalNamespace": {"enabled": true}, "bucket": "b6",
      "kind": "storage#storageLayout", "locationType": "dual-region", "customPlacementConfig": {"dataLocations": ["US-EAST1"]}}""")
    sameJsonBack[RelocateBucketRequest]("""{"destinationCustomPlacementConfig": {"dataLocations": ["EU-WEST1"]},
      "destinationLocation": "EU", "validateOnly": true}""")
    // expiration is a FiniteDuration written as milliseconds; this whole-millisecond count
    // converts back exactly through toMillis.
    sameJsonBack[Channel]("""{"resourceId": "r2", "payload": true, "params": {"ttl": "60"}, "id": "c7", "token": "k2",
      "resourceUri": "u5", "address": "https://x.com/hook", "kind": "api#channel", "type": "web_hook", "expiration": 1767225600000}""")
    sameJsonBack[ServiceAccount]("""{"email_address": "s@x.com", "kind": "storage#serviceAccount"}""")
    sameJsonBack[TestIamPermissionsResponse]("""{"kind": "storage#testIamPermissionsResponse", "permissions": ["storage.objects.get"]}""")
  }
}

package unnamed;

/**
 * The constellations: one Event each, with full name, abbreviation, and the RA and Dec of the label
 * point in 16.16 fixed-point degrees (degrees * 65536). Serpens is listed in its two parts.
 * Data from the d3-celestial package (data/constellations.json), under this licence:
 *
 * Copyright (c) 2015, Olaf Frohn
 * All rights reserved.
 *
 * Redistribution and use in source and binary forms, with or without modification, are permitted provided that the following conditions are met:
 *
 * 1. Redistributions of source code must retain the above copyright notice, this list of conditions and the following disclaimer.
 *
 * 2. Redistributions in binary form must reproduce the above copyright notice, this list of conditions and the following disclaimer in the documentation and/or other materials provided with the distribution.
 *
 * 3. Neither the name of the copyright holder nor the names of its contributors may be used to endorse or promote products derived from this software without specific prior written permission.
 *
 * THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS "AS IS" AND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL THE COPYRIGHT HOLDER OR CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE.
 */
public final class ConstellationCatalog {

	public static Event[] constellations = {
		new Event("Andromeda", "And", 49152, 2818048, ""),
		new Event("Antlia", "Ant", 10223616, -2359296, ""),
		new Event("Apus", "Aps", 15728640, -4849664, ""),
		new Event("Aquarius", "Aqr", 22118400, -327680, ""),
		new Event("Aquila", "Aql", 19070976, 524288, ""),
		new Event("Ara", "Ara", 16908288, -3670016, ""),
		new Event("Aries", "Ari", 2752512, 1441792, ""),
		new Event("Auriga", "Aur", 5406720, 2424832, ""),
		new Event("Boötes", "Boo", 14647296, 2293760, ""),
		new Event("Caelum", "Cae", 4816896, -2752512, ""),
		new Event("Camelopardalis", "Cam", 5505024, 4718592, ""),
		new Event("Cancer", "Cnc", 8404992, 1769472, ""),
		new Event("Canes Venatici", "CVn", 12582912, 2818048, ""),
		new Event("Canis Major", "CMa", 6389760, -1703936, ""),
		new Event("Canis Minor", "CMi", 7176192, 327680, ""),
		new Event("Capricornus", "Cap", 20643840, -1441792, ""),
		new Event("Carina", "Car", 9437184, -4325376, ""),
		new Event("Cassiopeia", "Cas", 23199744, 3637248, ""),
		new Event("Centaurus", "Cen", 13074432, -2621440, ""),
		new Event("Cepheus", "Cep", 22118400, 4653056, ""),
		new Event("Cetus", "Cet", 1867776, -327680, ""),
		new Event("Chamaeleon", "Cha", 12386304, -5308416, ""),
		new Event("Circinus", "Cir", 14254080, -4390912, ""),
		new Event("Columba", "Col", 5603328, -2555904, ""),
		new Event("Coma Berenices", "Com", 12681216, 1572864, ""),
		new Event("Corona Austrina", "CrA", 18481152, -2621440, ""),
		new Event("Corona Borealis", "CrB", 15630336, 2097152, ""),
		new Event("Corvus", "Crv", 12189696, -1277952, ""),
		new Event("Crater", "Crt", 11452416, -983040, ""),
		new Event("Crux", "Cru", 12681216, -4063232, ""),
		new Event("Cygnus", "Cyg", 20152320, 3276800, ""),
		new Event("Delphinus", "Del", 20250624, 393216, ""),
		new Event("Dorado", "Dor", 5013504, -4194304, ""),
		new Event("Draco", "Dra", 17596416, 4194304, ""),
		new Event("Equuleus", "Equ", 20987904, 753664, ""),
		new Event("Eridanus", "Eri", 3440640, -1179648, ""),
		new Event("Fornax", "For", 2654208, -1835008, ""),
		new Event("Gemini", "Gem", 7028736, 1540096, ""),
		new Event("Grus", "Gru", 22413312, -2719744, ""),
		new Event("Hercules", "Her", 16613376, 2293760, ""),
		new Event("Horologium", "Hor", 3342336, -3407872, ""),
		new Event("Hydra", "Hya", 9830400, -1441792, ""),
		new Event("Hydrus", "Hyi", 2260992, -4718592, ""),
		new Event("Indus", "Ind", 20840448, -3637248, ""),
		new Event("Lacerta", "Lac", 22413312, 3080192, ""),
		new Event("Leo", "Leo", 10420224, 983040, ""),
		new Event("Leo Minor", "LMi", 10321920, 1966080, ""),
		new Event("Lepus", "Lep", 5799936, -1638400, ""),
		new Event("Libra", "Lib", 15138816, -1703936, ""),
		new Event("Lupus", "Lup", 14991360, -2293760, ""),
		new Event("Lynx", "Lyn", 7962624, 3211264, ""),
		new Event("Lyra", "Lyr", 18284544, 1966080, ""),
		new Event("Mensa", "Men", 5406720, -5242880, ""),
		new Event("Microscopium", "Mic", 20742144, -2424832, ""),
		new Event("Monoceros", "Mon", 7520256, -393216, ""),
		new Event("Musca", "Mus", 12779520, -4784128, ""),
		new Event("Norma", "Nor", 15925248, -3407872, ""),
		new Event("Octans", "Oct", 19660800, -5242880, ""),
		new Event("Ophiuchus", "Oph", 16908288, 196608, ""),
		new Event("Orion", "Ori", 5505024, 851968, ""),
		new Event("Pavo", "Pav", 19464192, -4063232, ""),
		new Event("Pegasus", "Peg", 21921792, 1048576, ""),
		new Event("Perseus", "Per", 4325376, 2949120, ""),
		new Event("Phoenix", "Phe", 1081344, -2818048, ""),
		new Event("Pictor", "Pic", 5406720, -3276800, ""),
		new Event("Pisces", "Psc", 1277952, 983040, ""),
		new Event("Piscis Austrinus", "PsA", 21823488, -1900544, ""),
		new Event("Puppis", "Pup", 7274496, -3014656, ""),
		new Event("Pyxis", "Pyx", 8650752, -1572864, ""),
		new Event("Reticulum", "Ret", 3637248, -3997696, ""),
		new Event("Sagitta", "Sge", 19070976, 1179648, ""),
		new Event("Sagittarius", "Sgr", 19169280, -2228224, ""),
		new Event("Scorpius", "Sco", 16318464, -2490368, ""),
		new Event("Sculptor", "Scl", 98304, -2162688, ""),
		new Event("Scutum", "Sct", 18481152, -819200, ""),
		new Event("Serpens Caput", "Ser", 15237120, 327680, ""),
		new Event("Serpens Cauda", "Ser", 18382848, 196608, ""),
		new Event("Sextans", "Sex", 10321920, -458752, ""),
		new Event("Taurus", "Tau", 3538944, 983040, ""),
		new Event("Telescopium", "Tel", 18186240, -3538944, ""),
		new Event("Triangulum", "Tri", 1769472, 2228224, ""),
		new Event("Triangulum Australe", "TrA", 15728640, -4423680, ""),
		new Event("Tucana", "Tuc", 22806528, -4194304, ""),
		new Event("Ursa Major", "UMa", 10813440, 3145728, ""),
		new Event("Ursa Minor", "UMi", 14843904, 4456448, ""),
		new Event("Vela", "Vel", 9388032, -3014656, ""),
		new Event("Virgo", "Vir", 13074432, -262144, ""),
		new Event("Volans", "Vol", 7274496, -4784128, ""),
		new Event("Vulpecula", "Vul", 19365888, 1376256, "")
	};
}
